/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.torrario.dto.socket;

import java.io.Serializable;

public class SocketUpdateTeams implements Serializable {
}
