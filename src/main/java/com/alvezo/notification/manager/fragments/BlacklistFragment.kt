/*
 * Shows a list of apps for a blacklist, either as a single column or as a grid, backed by a
 * BlacklistAdapter that reloads on swipe-to-refresh. onAttach takes the host as the item-click
 * listener, onCreate reads the column count, and onCreateView builds the list and hands that
 * listener to the adapter. A switch stores the blacklist on/off state under Settings.blacklistKey
 * and copies it into the adapter's switchesEnabled. A dismissable info card is shown until its OK
 * button records, through Settings, that it should no longer appear.
 */
package com.alvezo.notification.manager.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvezo.notification.manager.R
import com.alvezo.notification.manager.adapter.BlacklistAdapter
import com.alvezo.notification.manager.data.AppInfo
import com.alvezo.notification.manager.data.Preferences
import com.alvezo.notification.manager.data.Settings
import java.util.HashMap

/**
 * A fragment representing a list of Items.
 *
 *
 * Activities containing this fragment MUST implement the
 * [OnListFragmentInteractionListener] interface.
 */
class BlacklistFragment : Fragment() {

    // TODO: Customize parameters
    private var columnCount = 1

    /**
     * Holds the host activity between onAttach and onDetach and is passed to the adapter, so it is
     * null before attach and after detach.
     */
    private var listener: OnListFragmentInteractionListener? = null
    /**
     * Set in onCreateView; the switch and refresh callbacks read it through null checks.
     */
    private var adapter: BlacklistAdapter? = null
    private var viewCache: HashMap<Any, Any>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener; any other host fails at attach time with a
        // RuntimeException.
        if (context is OnListFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnListFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // getInt returns 0 when the key is missing, which the layout choice below treats like
            // 1.
            columnCount = arguments!!.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_blacklist, container, false)
        val infoContainer = view.findViewById<CardView>(R.id.ly_show_control_info)
        val showBtnOk = view.findViewById<Button>(R.id.btn_ok)
        val list = view.findViewById<RecyclerView>(R.id.list)
        val mRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)

        // Set the adapter
        if (list is RecyclerView) {

            val context = list.getContext()
            val settings = Settings()
            // The card stays in whatever visibility the layout gives it unless Settings reports it
            // should still be shown; only then is the OK handler wired.
            if (settings.isControlInfoShown(context!!)) {

                infoContainer.visibility = View.VISIBLE

                showBtnOk.setOnClickListener(
                    HideCardClickListener(
                        infoContainer,
                        settings, context
                    )
                )
            }

            // Implementar un esquema de color añadiendo los colores que queramos
            mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN)

            // For example, newInstance(3) gives a three-column grid, while 1, 0 or a negative
            // count gives a vertical list.
            if (columnCount <= 1) {
                list.layoutManager = LinearLayoutManager(context)
            } else {

                list.layoutManager = GridLayoutManager(context, columnCount)
            }
            // The refresh layout is handed to the adapter along with the listener.
            adapter = BlacklistAdapter(activity!!, mRefreshLayout, listener)
            list.adapter = adapter
            val enableSwitch = view.findViewById<Switch>(R.id.enable_switch)
            // Toggling both updates the adapter's switches and persists the new state, so the two
            // stay in step.
            enableSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (adapter != null) {
                    adapter!!.switchesEnabled = isChecked
                }
                Preferences(context).putBoolean(Settings.blacklistKey, isChecked)
            }
            // The listener is attached before the stored value is applied, so a stored true flips
            // the switch and runs the listener, pushing the value into the adapter as well.
            val pref = Preferences(context)
            enableSwitch.isChecked = pref.getBoolean(Settings.blacklistKey)

            // A pull-to-refresh asks the adapter to load the app list again.
            mRefreshLayout.setOnRefreshListener(
                SwipeRefreshLayout.OnRefreshListener {
                    if (adapter != null) {
                        adapter!!.loadApps()

                    }
                })
        }
        return view
    }


    override fun onDetach() {
        super.onDetach()
        // Released so the fragment does not keep a reference to the detached activity.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    interface OnListFragmentInteractionListener {
        fun onListItemSelected(appInfo: AppInfo)
    }

    /**
     * Hides the info card for good: it collapses the card and writes the "not shown" flag that
     * onCreateView checks next time.
     */
    private class HideCardClickListener(
        private val cardView: CardView, private val settings: Settings,
        private val context: Context
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            cardView.visibility = View.GONE
            // The cast requires the card's parent to be a LinearLayout; zeroing the margins keeps
            // the hidden card from leaving a gap.
            val p = cardView.layoutParams as LinearLayout.LayoutParams
            p.setMargins(0, 0, 0, 0)
            cardView.layoutParams = p

            settings.setControlInfoShown(context, false)
        }
    }

    companion object {

        // TODO: Customize parameter argument names
        private val ARG_COLUMN_COUNT = "column-count"

        /**
         * Stores the column count in the arguments Bundle so onCreate can read it back.
         */
        fun newInstance(columnCount: Int): BlacklistFragment {
            val fragment = BlacklistFragment()
            val args = Bundle()

            args.putInt(ARG_COLUMN_COUNT, columnCount)
            fragment.arguments = args
            return fragment
        }
    }

}
