/*
 * Carries an order_id and a second string named and; both are set in the constructor and can be
 * replaced through setters.
 */
package com.garnoza.county.server.EventMessage;

public class EventMessagePay {
    private String order_id ;
    private String and ;

    public EventMessagePay(String order_id,String and){
        this.order_id = order_id ;
        this.and = and ;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAnd() {
        return and;
    }

    public void setAnd(String and) {
        this.and = and;
    }
}
