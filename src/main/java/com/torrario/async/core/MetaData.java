/*
 * Serializable holder for four pagination figures: current page, page count, items per page and
 * total item count. It has plain getters and setters and performs no checks, so keeping the four
 * values consistent with each other is up to whoever fills them in.
 */
package com.torrario.async.core;

import java.io.Serializable;

public class MetaData implements Serializable {
    // Текущая страница
    protected int paginationCurrentPage;

    // Количество страниц
    protected int paginationPageCount;

    // Количество элементов на странице
    protected int paginationPerPage;

    // Общее количество элементов
    protected int paginationTotalCount;

    public int getPaginationCurrentPage() {
        return paginationCurrentPage;
    }

    public int getPaginationPageCount() {
        return paginationPageCount;
    }

    public int getPaginationPerPage() {
        return paginationPerPage;
    }

    public int getPaginationTotalCount() {
        return paginationTotalCount;
    }

    public void setPaginationCurrentPage(int paginationCurrentPage) {
        this.paginationCurrentPage = paginationCurrentPage;
    }

    public void setPaginationPageCount(int paginationPageCount) {
        this.paginationPageCount = paginationPageCount;
    }

    public void setPaginationPerPage(int paginationPerPage) {
        this.paginationPerPage = paginationPerPage;
    }

    public void setPaginationTotalCount(int paginationTotalCount) {
        this.paginationTotalCount = paginationTotalCount;
    }
}
