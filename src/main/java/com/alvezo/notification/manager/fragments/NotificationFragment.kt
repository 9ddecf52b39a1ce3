/*
 * Shows the captured status bar notifications in a list or grid and lets the user clear them all.
 * While attached, it listens on an RxBus for AddNotification events and appends each one to a
 * NotificationAdapter; the subscription is made in onAttach and ended in onDetach. The adapter is
 * built in onCreate, so updateNotifications keeps a full replacement list until onCreateView can
 * apply it. Clearing goes through a confirmation dialog, then empties the adapter and sends a
 * broadcast so other components can react.
 */
package com.alvezo.notification.manager.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvezo.notification.manager.R
import com.alvezo.notification.manager.adapter.NotificationAdapter
import com.alvezo.notification.manager.data.AddNotification
import event.bus.rx.RxBus
import event.bus.rx.RxBusSubscriptions
import rx.Subscription
import java.util.HashMap
import java.util.LinkedList

class NotificationFragment : Fragment() {

    private var columnCount = 1
    private var adapter: NotificationAdapter? = null
    /**
     * Holds only the most recent list passed to updateNotifications while the adapter is null; a
     * later call replaces an earlier one.
     */
    private var pendingNotifications: LinkedList<StatusBarNotification>? = null
    private var viewCache: HashMap<Any, Any>? = null
    /**
     * Created on each attach and released on detach so bus events do not reach a detached
     * fragment.
     */
    private var subscription: Subscription? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Filters the bus to AddNotification events and forwards the notification each one
        // carries.
        subscription = RxBus.bus.toObservable().ofType(AddNotification::class.java)
            .subscribe {
                forwardNotification(it.notification)
            }
        RxBusSubscriptions.register(subscription!!, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            columnCount = arguments!!.getInt(ARG_COLUMN_COUNT)
            // The adapter is created only when arguments exist and starts with an empty list.
            adapter = NotificationAdapter(activity as Activity, LinkedList())

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Notifications handed to updateNotifications before the adapter existed are applied here,
        // once, before the list is attached.
        if (pendingNotifications != null) {
            adapter!!.updateNotifications(pendingNotifications!!)
            pendingNotifications = null
        }
        val view = inflater.inflate(R.layout.fragment_notification, container, false)
        val list = view.findViewById<RecyclerView>(R.id.list)

        // Set the adapter
        if (list is RecyclerView) {
            val context = list.getContext()
            if (columnCount <= 1) {
                list.layoutManager = LinearLayoutManager(context)
            } else {
                list.layoutManager = GridLayoutManager(context, columnCount)
            }
            // The same adapter instance is reused across view recreations, so its contents survive
            // a destroyed and rebuilt view.
            list.adapter = adapter

            val btnClean = view.findViewById<Button>(R.id.btnClean)
            btnClean.setOnClickListener {
                showDeleteAllDialog()
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the subscription made in onAttach.
        if (subscription != null) {
            subscription!!.unsubscribe()
        }
    }

    /**
     * Replaces the adapter's contents when it exists; otherwise it defers the list to
     * onCreateView.
     */
    fun updateNotifications(notifications: LinkedList<StatusBarNotification>) {
        if (adapter != null) {
            Log.d(NotificationFragment::class.java.toString(),"Adaptador no es null")
            adapter!!.updateNotifications(notifications)
        } else {
            Log.d(NotificationFragment::class.java.toString(),"Adaptador es  null")
            pendingNotifications = notifications
        }
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    private fun forwardNotification(notification: StatusBarNotification) {
        // A notification that arrives before the adapter exists is dropped, not queued.
        if (adapter != null) {
            adapter!!.addNotification(notification)
        }
    }

    private fun clearAllNotifications() {
        // Runs only when there is something to clear, so an empty list sends no broadcast.
        if (adapter!!.itemCount > 0) {
            adapter!!.reset()
            // The broadcast action string announces that the notification list was emptied.
            val intentUpdate = Intent("com.alvezo.notification.manager.util.Action.CLEAN_NOTIFICATIONS")
            context!!.sendBroadcast(intentUpdate)
        }
    }

    private fun showDeleteAllDialog() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage(activity!!.getString(R.string.question_delete_all_dialog))
        builder.setTitle(activity!!.getString(R.string.title_delete_all_dialog))
        builder.setPositiveButton(
            activity!!.getString(android.R.string.yes)
        ) { dialog, which ->
            dialog.cancel()
            // The dialog is dismissed first, and then the adapter reset and broadcast run.
            clearAllNotifications()
        }
        builder.setNegativeButton(
            activity!!.getString(android.R.string.no),
            CancelDialogListener
        )
        builder.create().show()
    }

    /**
     * A stateless singleton that just closes the dialog on "no".
     */
    private object CancelDialogListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    companion object {


        // TODO: Customize parameter argument names
        private val ARG_COLUMN_COUNT = "column-count"

        /**
         * Stores the column count in the arguments Bundle, which also makes onCreate build the
         * adapter.
         */
        fun newInstance(columnCount: Int): NotificationFragment {
            val fragment = NotificationFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            fragment.arguments = args
            return fragment
        }
    }
}
