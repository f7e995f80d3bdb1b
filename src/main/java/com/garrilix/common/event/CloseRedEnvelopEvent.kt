package com.garrilix.common.event

/** The red-envelope rain's sign-in dialog was closed. */
class CloseRedEnvelopEvent
