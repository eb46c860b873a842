/*
 * Holds a web page screen's title and address; both start empty.
 */
package com.torsavo.cloudlearning.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The web page screen: the page's title and address, from the navigation arguments.
 */
class WebViewModel : BaseViewModel() {

    var title = ""

    var url = ""
}
