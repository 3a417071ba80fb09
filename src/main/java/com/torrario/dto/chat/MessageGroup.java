/*
 * Bundles a list of Twilio Chat messages with the flags needed to show them as one group: a self
 * flag, an avatar string, and a question flag with an int answer.
 */
package com.torrario.dto.chat;

import com.twilio.chat.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Группа сообщений в чате.
 */
public class MessageGroup
{
    private String ava;
    private boolean question;
    private int answer;
    private boolean self;
    private List<Message> messages;

    /**
     * Keeps the caller's list itself, so later changes to that list show up in the group.
     */
    public MessageGroup(List<Message> messages, boolean self, String ava)
    {
        this.messages = messages;
        this.self = self;
        this.ava = ava;
    }

    /**
     * Starts with an empty mutable list; ava stays null, self and question false, answer 0.
     */
    public MessageGroup()
    {
         messages = new ArrayList<>();
    }

    public String getAva()
    {
        return ava;
    }

    public boolean isSelf()
    {
        return self;
    }

    public List<Message> getMessages()
    {
        return messages;
    }

    public int getAnswer()
    {
        return answer;
    }

    public boolean isQuestion()
    {
        return question;
    }

    public void setSelf(boolean self)
    {
        this.self = self;
    }

    public void setAnswer(int answer)
    {
        this.answer = answer;
    }

    public void setQuestion(boolean question)
    {
        this.question = question;
    }
}
