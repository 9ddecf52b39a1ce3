/*
 * Shows a list of status-bar notifications in a RecyclerView and lets the user swipe rows left to
 * dismiss them. Each row shows either the notification's icon, title, text and time or, while its
 * deletion is pending, a red undo panel. A swipe calls markForUndo, which schedules deleteItem on
 * a Handler after a delay, or calls deleteItem at once when undo is off. deleteItem drops the row
 * and posts RemoveNotification on RxBus. The undo list and the runnable map are shared by binding,
 * the undo button, the delayed task and reset.
 */
package com.alvezo.notification.manager.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.service.notification.StatusBarNotification
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.alvezo.notification.manager.R
import com.alvezo.notification.manager.data.DateFormatter
import com.alvezo.notification.manager.data.RemoveNotification

import event.bus.rx.RxBus

import java.util.HashMap
import java.util.LinkedList

/**
 * The list passed in becomes the backing data, and the positions given to markForUndo and
 * deleteItem are indexes into it.
 */
class NotificationAdapter(private val activity: Activity, mValues: LinkedList<StatusBarNotification>) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    private var recyclerView: RecyclerView? = null
    private var notifications: LinkedList<StatusBarNotification> = mValues
    /**
     * Delay in milliseconds between a swipe and the real deletion when undo is enabled.
     */
    private val undoDelayMillis = 3000L
    /**
     * Nothing in this class assigns it, so it stays true and every swipe goes through markForUndo.
     */
    var undoEnabled: Boolean = true
        private set
    /**
     * Created with the constructing thread's looper, so the delayed deletions run on that thread.
     */
    private val handler: Handler = Handler()
    /**
     * Maps each notification awaiting deletion to its scheduled runnable, so the undo button and
     * reset can cancel it.
     */
    var pendingRunnables: HashMap<StatusBarNotification, Runnable> = HashMap()
        private set
    /**
     * Notifications swiped away but not yet deleted; their rows render as the red undo panel.
     */
    var undoNotifications: LinkedList<StatusBarNotification> = LinkedList()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.fragment_notification_item, parent, false)
        return NotificationViewHolder(v)
    }

    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        // The holder remembers which notification it shows, so its click listeners act on that
        // notification rather than on the bound position.
        holder.notification = notifications[position]
        // Membership uses the notification's equals, so a swiped row keeps showing the undo panel
        // whenever it is rebound.
        if (undoNotifications.contains(holder.notification!!)) {
            holder.itemView.setBackgroundColor(Color.RED)
            holder.undoLayout.visibility = View.VISIBLE
            holder.notificationLayout.visibility = View.GONE
            // Undo cancels the pending deletion, clears the undo mark and rebinds the row at its
            // present index, which switches it back to the normal layout.
            holder.undoButton.setOnClickListener {
                val runnable: Runnable? = pendingRunnables[holder.notification!!]
                pendingRunnables.remove(holder.notification!!)
                if (runnable != null) {
                    handler.removeCallbacks(runnable)
                }
                undoNotifications.remove(holder.notification!!)
                notifyItemChanged(notifications.indexOf(holder.notification!!))
            }
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
            holder.undoLayout.visibility = View.GONE
            holder.notificationLayout.visibility = View.VISIBLE
            val notification = holder.notification!!.notification
            try {
                // The icon of the posting app; if the package is not found, the exception is
                // logged and the image view keeps whatever it showed before.
                holder.imageView.setImageDrawable(activity.packageManager.getApplicationIcon(holder.notification!!.packageName))
            } catch (nnf: PackageManager.NameNotFoundException) {
                Log.e(NotificationAdapter::class.java.toString(), nnf.message)
            }
            // Clears any action views a recycled row may still hold; nothing is added back here.
            holder.actionsLayout.removeAllViews()

            // Tapping a row fires the notification's content intent. If sending throws, including
            // when the intent is null, the posting app's launch intent is used instead.
            holder.view.setOnClickListener {
                try {
                    notification.contentIntent.send()
                } catch (e: Exception) {
                    // Fall back to opening the posting app, if it has a launcher entry
                    val launchIntent = activity.packageManager.getLaunchIntentForPackage(holder.notification!!.packageName)
                    if (launchIntent != null) {
                        activity.startActivity(launchIntent)
                    }
                }


            }

            // DateFormatter turns the post time into display text, using the activity as context.
            holder.timeView.text = DateFormatter.formatTimestamp(holder.notification!!.postTime, activity)
            // On KitKat and later, title and text come from the notification extras, and missing
            // values become empty strings. Older versions show the ticker text as the title and
            // leave the description untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val title = notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                val text = notification.extras.get(Notification.EXTRA_TEXT)
                holder.titleView.text = title?.toString() ?: ""
                holder.descriptionView.text = text?.toString() ?: ""
            } else {
                holder.titleView.text = holder.notification!!.notification.tickerText
            }
        }
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    private fun addSwipeDecoration() {
        recyclerView!!.addItemDecoration(SwipeBackgroundDecoration())
    }

    /**
     * Paints red behind the rows while the item animator moves the remaining rows after a removal,
     * so the gap left by a dismissed row is filled.
     */
    class SwipeBackgroundDecoration : RecyclerView.ItemDecoration() {

        private var backgroundReady = false
        private lateinit var background: Drawable

        private fun initBackground() {
            background = ColorDrawable(Color.RED)
            backgroundReady = true
        }

        /**
         * The background should be drawn in onDraw because it's to be drawn under the
         * view holders and not above them.
         */
        override fun onDraw(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            // The drawable is created on the first draw and reused afterwards.
            if (!backgroundReady) initBackground()

            // Draw the red background in the gap left while the remaining items
            // animate into place
            val itemAnimator = parent.itemAnimator!!;
            // Outside animations nothing is painted. The loop keeps the last child shifted up as
            // "before" and the first child shifted down as "after". The red band spans from the
            // bottom of before to the top of after, both at their animated positions.
            if (itemAnimator.isRunning) {

                val width = parent.width
                val childCount = parent.layoutManager!!.childCount
                var before: View? = null
                var after: View? = null
                var translationY = 0F
                for (index in 0 until childCount) {
                    val child = parent.layoutManager!!.getChildAt(index)
                    if (child != null) {
                        translationY = child.translationY
                        if (translationY < 0) {
                            before = child
                        } else if (child.translationY > 0) {
                            if (after == null) {
                                after = child
                            }
                        }
                    }

                }

                val top: Int
                val bottom: Int
                if (before != null && after != null) {

                    // Example: before.bottom 300 with translationY -40 gives top 260, and
                    // after.top 300 with translationY 120 gives bottom 420, so pixels 260 to 420
                    // are red.
                    top = before.bottom + before.translationY.toInt();
                    bottom = after.top + after.translationY.toInt();
                } else if (before != null) {
                    top = before.bottom + before.translationY.toInt();
                    bottom = before.bottom;
                } else if (after != null) {
                    top = after.top
                    bottom = after.top + after.translationY.toInt();
                } else {
                    // With no shifted child the bounds are empty, and nothing visible is drawn.
                    top = 0;
                    bottom = 0;
                }

                background.setBounds(0, top, width, bottom)
                background.draw(c)
            }

            super.onDraw(c, parent, state);
        }


    }


    /**
     * Attaches swipe-to-dismiss to the adapter's RecyclerView.
     */
    @SuppressWarnings("SameParameterValue")
    private fun attachSwipeToDismiss(adapter: NotificationAdapter) {
        // Drag directions are 0 and the only swipe direction is LEFT, so rows cannot be dragged
        // and only left swipes dismiss them.
        val swipeToDismissCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            private var initialized: Boolean = false
            private lateinit var background: Drawable
            private lateinit var icon: Drawable
            private var iconMargin: Int = 0

            // Loads the red background, the clear icon tinted white and the icon margin once, on
            // the first draw.
            private fun initResources() {
                background = ColorDrawable(Color.RED)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    icon = activity.getDrawable(R.drawable.ic_clear_24dp)!!
                } else {
                    icon = activity.resources.getDrawable(R.drawable.ic_clear_24dp)
                }
                icon.setColorFilter(
                    Color.WHITE,
                    PorterDuff.Mode.SRC_ATOP
                )
                iconMargin = activity.resources.getDimension(R.dimen.ic_clear_margin).toInt()
                initialized = true
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
            ): Boolean {
                // Reordering is not supported, so every move is refused.
                return false
            }

            // Called when a user swipes left on a ViewHolder
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
                // Get the position of the swiped item
                val itemPosition = viewHolder.adapterPosition;
                // With undo on, the row stays and turns into the undo panel; otherwise it is
                // removed and reported at once.
                if (adapter.undoEnabled) {
                    adapter.markForUndo(itemPosition)
                } else {
                    adapter.deleteItem(itemPosition)
                }
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {

                val itemView = viewHolder.itemView
                // Rows already removed from the adapter have no position and get no swipe
                // background.
                if (viewHolder.adapterPosition == RecyclerView.NO_POSITION)
                    return;

                if (!initialized) {
                    initResources()
                }

                // Draw the red background
                background.setBounds(
                    itemView.right + dX.toInt(),
                    itemView.top,
                    itemView.right,
                    itemView.bottom
                )
                // dX is negative during a left swipe, so the red area runs leftward from the right
                // edge by the swipe distance. For right 1080 and dX -300 it spans 780 to 1080.
                background.draw(c)

                // Calculate position for the icon
                val itemHeight = itemView.bottom - itemView.top
                // The icon sits iconMargin from the right edge and is centred vertically, using
                // the intrinsic width for both sides. For a 200 px row and a 48 px icon, its top
                // is 76 px below the row top.
                val intrinsicWidth = icon.intrinsicWidth
                val xMarkLeft = itemView.right - iconMargin - intrinsicWidth
                val xMarkRight = itemView.right - iconMargin
                val xMarkTop = itemView.top + (itemHeight - intrinsicWidth) / 2
                val xMarkBottom = xMarkTop + intrinsicWidth
                icon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom)

                // Draw the X
                icon.draw(c)

                // The super call applies the swipe translation to the row itself, which is then
                // drawn over the red area and icon painted above.
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    dX, dY,
                    actionState,
                    isCurrentlyActive
                )
            }
        }

        val itemTouchhelper = ItemTouchHelper(swipeToDismissCallback)
        // Uses the field set in onAttachedToRecyclerView.
        itemTouchhelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Appends only if no equal notification is already present.
     */
    fun addNotification(notification: StatusBarNotification) {
        if(!notifications.contains(notification)) {
            notifications.add(notification)
            Log.d(NotificationAdapter::class.java.toString(), "######################")
            Log.d(NotificationAdapter::class.java.toString(), "Notification added: ${notifications.size}")
            Log.d(NotificationAdapter::class.java.toString(), "######################")
        }
        // The insert notice is posted through runOnUiThread, and the index is read when that
        // runnable runs.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                notifyItemInserted(notifications.indexOf(notification))
            }
        })
    }

    /**
     * Empties the list and cancels every pending deletion before dropping the undo state, so no
     * earlier delayed task deletes from the new list.
     */
    fun reset() {
        notifications = LinkedList()
        for (notification in undoNotifications) {
            val runnable = pendingRunnables[notification]
            if (runnable != null) {
                handler.removeCallbacks(runnable)
            }
        }
        undoNotifications = LinkedList()
        pendingRunnables = HashMap()
        notifyDataSetChanged()
    }

    /**
     * Marks a row for undo only once; a second swipe on an already marked row schedules nothing.
     */
    fun markForUndo(position: Int) {
        var notification = notifications[position]
        if (!undoNotifications.contains(notification)) {
            undoNotifications.add(notification)
            notifyItemChanged(position)
            var undoRunnable = object : Runnable {
                override fun run() {
                    pendingRunnables.remove(notification)
                    // The index is looked up when the delay ends, not when the swipe happened,
                    // because rows may have been added or removed, or the list replaced, meanwhile.
                    val position = notifications.indexOf(notification)
                    // If the notification is gone, only the undo mark is cleared and no
                    // RemoveNotification is posted.
                    if (position >= 0) deleteItem(position) else undoNotifications.remove(notification)
                }
            }
            handler.postDelayed(undoRunnable, undoDelayMillis)
            // Stored in the map so the undo button and reset can find and cancel it.
            pendingRunnables[notification] = undoRunnable
        }
    }


    /**
     * Posts RemoveNotification for the notification at this position, so listeners on the bus
     * learn of the dismissal.
     */
    fun deleteItem(position: Int) {
        val notification = notifications[position]
        if (undoNotifications.contains(notification)) {
            undoNotifications.remove(notification)
        }
        if (notifications.contains(notification)) {
            notifications.removeAt(position)
            notifyItemRemoved(position)
        }
        RxBus.bus.post(RemoveNotification(notification))
    }

    /**
     * Replaces the backing list and redraws all rows. Pending undo marks stay, and their delayed
     * tasks look up rows by notification in the new list.
     */
    fun updateNotifications(newValues: LinkedList<StatusBarNotification>) {
        this.notifications = newValues
        notifyDataSetChanged()
        Log.d(NotificationAdapter::class.java.toString(), "Items: ${newValues.size}")
    }

    /**
     * Looks up every child view once per holder, so binding avoids repeated findViewById calls.
     */
    inner class NotificationViewHolder(mView: View) :
        RecyclerView.ViewHolder(mView) {
        private val rootView: View = mView
        val view: View = mView
        var notification: StatusBarNotification? = null
        val imageView: ImageView = mView.findViewById(R.id.notificationImage)
        val titleView: TextView = rootView.findViewById(R.id.notificationTitle)
        val descriptionView: TextView = rootView.findViewById(R.id.notificationDescription)
        val timeView: TextView = rootView.findViewById(R.id.notificationTime)
        val actionsLayout: LinearLayout = rootView.findViewById(R.id.lyActions);
        val undoLayout: LinearLayout = rootView.findViewById(R.id.lyUndo)
        val notificationLayout: RelativeLayout = rootView.findViewById(R.id.lyNotification)
        val undoButton: Button = rootView.findViewById(R.id.btnUndo)

        /**
         * Appends the bound title to the default text for logging.
         */
        override fun toString(): String {
            return super.toString() + " '" + titleView.text + "'"
        }
    }

    /**
     * Stores the RecyclerView first, because attachSwipeToDismiss and addSwipeDecoration both read
     * it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView;
        attachSwipeToDismiss(this);
        addSwipeDecoration();
    }

}
