/*
 * Shows a web page inside a navigation destination. initView copies the title and URL from the nav
 * arguments into the view model, wires the toolbar's back button and builds a WebHelper session in
 * the webcontent container. onRetry launches that session with the URL and registers a back-press
 * callback. webHelper stays null until onRetry assigns it, so back clicks, lifecycle forwarding
 * and refresh do nothing before then. Both back paths step back through the page history first and
 * navigate up only when no history is left.
 */
package com.torsavo.cloudlearning.ui.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.hideKeyboard
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.databinding.FragmentWebBinding
import com.torsavo.cloudlearning.viewmodel.state.WebViewModel
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import unnamed.NavHelper
import unnamed.WebClient
import unnamed.WebHelper

class WebFragment: BaseFragment<WebViewModel, FragmentWebBinding>() {


    private var webSession: WebHelper.WebSession? = null
    private var webHelper: WebHelper? = null
    private val navArgs by navArgs<WebFragmentArgs>()

    /**
     * Shared page-event handler that is attached to the session when it is built in initView.
     */
    private val webClient: WebClient = object : WebClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // An explicit title from the nav arguments wins, so the page's own title fills the
            // toolbar only when none was given.
            if (mViewModel.title.isEmpty()) {
                if (!view?.title.isNullOrEmpty()) {
                    requireView().findViewById<CToolbar>(R.id.toolbar).setTitle(view?.title ?: "")
                }
            }
        }

        // Every link loads in this same WebView, and returning true stops the system from handing
        // the URL to another app.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_web

    override fun initListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        navArgs?.let {
            mViewModel.title = it.title
            mViewModel.url = it.url
        }
        val toolbar = requireView().findViewById<CToolbar>(R.id.toolbar)
        // The click lambda reads webHelper when it runs, so a click made before onRetry does
        // nothing.
        toolbar.setTitle(mViewModel.title).applyStatusBarPadding().setBackClick {
            hideKeyboard(activity)
            webHelper?.let {
                if (it.webCreator.webView.canGoBack()) {
                    it.webCreator.webView.goBack()
                } else {
                    NavHelper.findNavController(this)?.let { controller ->
                        NavHelper.navigateUp(controller)
                    }
                }
            }
        }
        // Each ready() call moves the builder to its next stage. The container uses MATCH_PARENT
        // for both width and height.
        webSession = WebHelper.with(this)
            .into(requireView().findViewById<LinearLayout>(R.id.webcontent), LinearLayout.LayoutParams(-1, -1))
            .ready()
            .setWebClient(webClient)
            .ready()
            .build()

    }

    override fun onRetry() {
        //加载数据
        webHelper = webSession?.launch(mViewModel.url)
        // Tying the callback to this fragment's lifecycle enables it only while the fragment is
        // started and removes it on destroy.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    webHelper?.also {
                        if (it.webCreator.webView.canGoBack()) {
                            it.webCreator.webView.goBack()
                        } else {
                            NavHelper.findNavController(this@WebFragment)?.apply {
                                NavHelper.navigateUp(this)
                            }
                        }
                    }
                }
            })
    }
    override fun onResume() {
        webHelper?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onPause() {
        webHelper?.webLifeCycle?.onPause()
        super.onPause()
    }


    /**
     * The web lifecycle is torn down before the fragment's own destroy runs.
     */
    override fun onDestroy() {
        webHelper?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.webactivity_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @QtDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_refresh -> webHelper?.webLoader?.reload()
            R.id.menu_share -> {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // With title "Docs" and URL "u", the shared text is "{Docs}:u".
                intent.putExtra(Intent.EXTRA_TEXT, "{" + mViewModel.title + "}:" + mViewModel.url)
                intent.type = "text/plain"
                startActivity(Intent.createChooser(intent, "分享到"))
            }
            R.id.menu_open_in_browser -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mViewModel.url)))
        }
        // The superclass result is returned unchanged, and the menu click is passed to
        // ClickTracker as a side effect.
        return super.onOptionsItemSelected(item).also {
            ClickTracker.trackMenuItem(this, item)
        }
    }
}
