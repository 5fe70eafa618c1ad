package com.elreto.base.eventbus;

public class ShopCartRefreshEvent {
    public ShopCartRefreshEvent() {
    }
}
