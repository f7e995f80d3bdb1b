package unnamed

/** The host of the "me" page. */
interface MeHost : UserInfoListener
