package com.garrilix.common.bean

/** A failed captcha reported: whether the user is out of tries, and the text that says so. */
class YiDunVerifyErrorBean(val captcha_verify_out: Boolean?, val captcha_verify_out_text: String?)
