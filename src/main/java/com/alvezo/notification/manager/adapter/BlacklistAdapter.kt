package com.alvezo.notification.manager.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvezo.notification.manager.R
import com.alvezo.notification.manager.data.AppInfo
import com.alvezo.notification.manager.data.Preferences
import com.alvezo.notification.manager.fragments.BlacklistFragment
import java.util.Collections

/**
 * This [BlacklistAdapter] adapter is used for rendering items on the RecyclerView.
 */
class BlacklistAdapter(
    private val activity: Activity,
    private val swipeRefreshLayout: SwipeRefreshLayout,
    private val listener: BlacklistFragment.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<BlacklistAdapter.ViewHolder>() {

    // Flag to indicate if the switches are enabled or disabled
    var switchesEnabled = true
        set(enabled) {
            field = enabled
            // Rebinds every row so visible switches pick up the new enabled state.
            notifyDataSetChanged()
        }

    // A boolean flag to check if apps are being loaded or not
    var isLoading = false

    // A list to store the loaded apps
    var apps: List<AppInfo> = listOf()

    // Init method to start loading the apps
    init {
        // Loading starts in the constructor, so the list is empty and getItemCount is 0 until the
        // worker thread finishes.
        loadApps()
    }

    // Function to query and return a list of launchable apps
    fun queryLaunchableApps(context: Context): List<AppInfo> {
        val list: MutableList<AppInfo> = mutableListOf()

        // Building the intent to query the launchable apps
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        // Querying the launchable apps using the intent
        val pm = context.packageManager
        val resolveInfos: MutableList<ResolveInfo> = pm.queryIntentActivities(mainIntent, 0)

        // Sorting the list of launchable apps based on their display names
        Collections.sort(resolveInfos, ResolveInfo.DisplayNameComparator(pm))
        for (i in resolveInfos) {
            // This app's own launcher entries are skipped, so it never appears in the list.
            if (i.activityInfo.packageName != context.packageName) {

                // Creating an AppInfo object for each launchable app and adding it to the list
                val appInfo = AppInfo()
                appInfo.packageName = i.activityInfo.packageName
                appInfo.name = i.activityInfo.name
                appInfo.label = i.loadLabel(pm).toString()
                appInfo.icon = i.activityInfo.loadIcon(pm)
                list.add(appInfo)
            }
        }
        return list
    }

    // A ViewHolder class for the RecyclerView items
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

        // The app info associated with this ViewHolder
        var app: AppInfo? = null

        // The view elements of the ViewHolder
        val label: TextView = itemView.findViewById(R.id.app_name)
        val appSwitch: Switch = itemView.findViewById(R.id.app_switch)
        val icon: ImageView = itemView.findViewById(R.id.app_image)

        // Function to display the label in a string format
        override fun toString(): String {
            return super.toString() + " '" + label.text + "'"
        }
    }

    /**
     * Binds a [ViewHolder] to the data from the [AppInfo] at the given position.
     *
     * @param holder The [ViewHolder] to bind the data to.
     * @param position The position of the data in the [BlacklistAdapter]'s list.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Set first because the listeners below read holder.app when they fire, so a recycled
        // holder acts on the app it is currently bound to.
        holder.app = apps[position]
        try {
            // If the package is gone since the query, the error is logged and the row keeps
            // whatever drawable the recycled view last showed.
            holder.icon.setImageDrawable(activity.packageManager.getApplicationIcon(holder.app!!.packageName))
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(BlacklistAdapter::class.java.toString(), e.message)
        }
        holder.label.text = holder.app!!.label
        holder.appSwitch.isEnabled = switchesEnabled
        holder.appSwitch.setOnCheckedChangeListener({ buttonView: CompoundButton, isChecked: Boolean ->
            val pref = Preferences(activity)
            if (isChecked) {
                Log.d(this.javaClass.toString(), "Block: ${holder.app!!.packageName}")
                // A package counts as blocked exactly when its name is present as a key in
                // Preferences.
                pref.putString(holder.app!!.packageName!!)
            } else {
                Log.d(this.javaClass.toString(), "Unblock: ${holder.app!!.packageName}")
                pref.remove(holder.app!!.packageName!!)
            }
        })
        val preferences = Preferences(activity)
        // The change listener is already attached, so this assignment fires it; it only writes
        // back the state just read, adding or removing the same key again.
        holder.appSwitch.isChecked = preferences.hasKey(holder.app!!.packageName!!)

        holder.mView.setOnClickListener {
            // With no listener, row clicks do nothing.
            listener?.onListItemSelected(holder.app!!)
        }
    }

    /**
     * Inflates a new [ViewHolder] to display the data from an [AppInfo] in the RecyclerView.
     *
     * @param parent The [ViewGroup] that the new [ViewHolder] will be inflated into.
     * @param viewType The type of view being created (not used in this implementation).
     * @return A new [ViewHolder] to display the data from an [AppInfo] in the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.fragment_blacklist_item,
                    parent, false
                )
        )

    /**
     * Loads the apps on a background thread and updates the RecyclerView with the result.
     * Also sets the refreshing state of the SwipeRefreshLayout.
     */
    fun loadApps() {
        if (!isLoading) {
            isLoading = true
            if (!swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.post { swipeRefreshLayout.isRefreshing = true }
            }
            // The query and every icon load run off the main thread; only the list swap,
            // notifyDataSetChanged and the spinner change are posted back to the UI thread.
            Thread {
                val loaded = queryLaunchableApps(activity)
                activity.runOnUiThread {
                    apps = loaded
                    notifyDataSetChanged()
                    swipeRefreshLayout.isRefreshing = false
                }
                // Cleared on the worker thread, possibly before the posted UI update has run;
                // calls to loadApps during a load are dropped, not queued.
                isLoading = false
            }.start()
        }
    }

    /**
     * Returns the number of items in the [BlacklistAdapter]'s list.
     *
     * @return The number of items in the [BlacklistAdapter]'s list.
     */
    override fun getItemCount(): Int = apps.size
}
