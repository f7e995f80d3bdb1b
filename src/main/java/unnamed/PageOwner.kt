package unnamed

/** The page (fragment) that owns a page's models: it is told the gold they are granted. */
interface PageOwner : GoldListener
