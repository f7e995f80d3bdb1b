package com.garrilix.walk.home.model

import unnamed.BaseCallback

/** The old home page's sign-in requests. */
class SignModel(callback: BaseCallback<Any>) : PageModel()
