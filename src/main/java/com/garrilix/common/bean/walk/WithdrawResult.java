package com.garrilix.common.bean.walk;

/** The backend's answer to a withdrawal. */
public class WithdrawResult {
}
