package com.lorvelin.grok.chat.models;

/**
 * The search_parameters of a request: search mode, an optional date range, and whether the reply
 * lists the sources it used.
 */
public class WebSearchParameters {
    private String mode;
    private String from_date;
    private String to_date;
    private boolean return_citations;

    public WebSearchParameters(String mode, String from_date, String to_date, boolean return_citations) {
        this.mode = mode;
        this.from_date = from_date;
        this.to_date = to_date;
        this.return_citations = return_citations;
    }
}
