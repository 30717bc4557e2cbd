/*
 * Lists NASes found on the LAN first, then saved logins, as rows built in code. A position below
 * deviceList's size indexes deviceList, and later positions index items. Every bind sets the row's
 * listeners again, so a recycled row reports its current item.
 */
package unnamed

import android.graphics.Typeface
import android.net.nsd.NsdServiceInfo
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

/** A tap on a server row: the saved login (NasLoginInfoEntity) or the NAS found on the LAN (NsdServiceInfo). */
interface OnServerClickListener {
    fun onServerClick(view: View, item: Any?)
}

/**
 * The login library's list of servers: the saved logins (items) and the NASes found on the LAN
 * (deviceList), one row each with the server's name and its address and account.
 */
class ServerListAdapter : RecyclerView.Adapter<ServerListAdapter.ServerViewHolder>() {
    @JvmField var items: ArrayList<*> = ArrayList<Any>()
    @JvmField var deviceList: ArrayList<*> = ArrayList<Any>()
    /**
     * Gates the long press: when false, long presses are not consumed and reach no listener.
     */
    @JvmField var editable = true
    @JvmField var switchable = false
    @JvmField var switchCallback: Any? = null
    @JvmField var itemListener: OnServerClickListener? = null
    @JvmField var longClickListener: OnServerClickListener? = null

    class ServerViewHolder(val row: LinearLayout, val name: TextView, val detail: TextView) : RecyclerView.ViewHolder(row)

    /**
     * Example: with 2 found devices and 3 saved logins, position 1 is deviceList[1] and position 3
     * is items[1].
     */
    private fun itemAt(position: Int): Any? =
        if (position < deviceList.size) deviceList[position] else items[position - deviceList.size]

    override fun getItemCount(): Int = deviceList.size + items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        // 16 dp converted to pixels for the side padding; the top and bottom padding are half of
        // that.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        row.setPadding(padding, padding / 2, padding, padding / 2)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val name = TextView(context)
        name.setTypeface(name.typeface, Typeface.BOLD)
        val detail = TextView(context)
        row.addView(name)
        row.addView(detail)
        return ServerViewHolder(row, name, detail)
    }

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        val item = itemAt(position)
        when (item) {
            is NasLoginInfoEntity -> {
                // Falls back from a non-empty serverName to host, even if host is empty, and then
                // to cloudId.
                holder.name.text = item.serverName?.takeIf { it.isNotEmpty() } ?: item.host ?: item.cloudId
                // Unlike the name, an empty host is skipped here, and the empty string is the last
                // fallback, so address is never null.
                val address = item.host?.takeIf { it.isNotEmpty() } ?: item.cloudId ?: ""
                val description = item.description?.takeIf { it.isNotBlank() }
                // A non-blank description replaces the account. A null account is dropped, leaving
                // only the address. Example: account "admin" and no description give "admin", two
                // spaces, then the address.
                holder.detail.text = listOfNotNull(description ?: item.account, address).joinToString("  ")
            }
            is NsdServiceInfo -> {
                holder.name.text = item.serviceName
                // A found service with no host shows an empty detail line.
                holder.detail.text = item.host?.hostAddress ?: ""
            }
        }
        holder.row.setOnClickListener { v -> itemListener?.onServerClick(v, item) }
        holder.row.setOnLongClickListener { v ->
            val listener = longClickListener
            if (editable && listener != null) {
                listener.onServerClick(v, item)
                true
            } else {
                // Returning false leaves the long press unconsumed.
                false
            }
        }
    }
}
