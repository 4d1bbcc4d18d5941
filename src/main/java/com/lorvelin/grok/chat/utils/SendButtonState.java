package com.lorvelin.grok.chat.utils;

/**
 * idle: nothing is running; waiting: a request is out; responseComing: its reply is being shown.
 */
public enum SendButtonState {
    idle,
    waiting,
    responseComing
}
