package unnamed

// A row of a function page's loading list
class LoadingItem(val title: CharSequence)
