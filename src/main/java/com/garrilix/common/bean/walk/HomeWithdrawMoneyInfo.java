package com.garrilix.common.bean.walk;

/** The home page's withdrawal info. */
public class HomeWithdrawMoneyInfo {
}
