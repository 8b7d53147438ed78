package binding

/**
 * The carousel widget's views under the name its view uses: the code holds them as
 * `app.homepage.PagerViews` (its page indicator and its list).
 */
typealias CarouselBinding = app.homepage.PagerViews
