/*
 * Shows one OpenSourceLibrary in a RecyclerView row and opens its url when the row is tapped.
 * Views are looked up once per holder, bind fills them for each item, and the tap goes through
 * openLicenseUrl, which starts an ACTION_VIEW intent.
 */
package ui.licenses

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.licenses.OpenSourceLibrary
import app.logging2.Logging

class OpenSourceLibraryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	private val nameView: TextView = itemView.findViewById(librarylist.ViewIds.name)
	private val authorView: TextView = itemView.findViewById(librarylist.ViewIds.author)
	private val licenseView: TextView = itemView.findViewById(librarylist.ViewIds.description)
	private val urlView: TextView = itemView.findViewById(librarylist.ViewIds.url)
	private val copyrightView: TextView = itemView.findViewById(librarylist.ViewIds.license)
	private val iconView: ImageView = itemView.findViewById(librarylist.ViewIds.icon)

	fun bind(data: OpenSourceLibrary) {
		nameView.text = data.name
		authorView.text = data.author
		licenseView.text = data.description
		urlView.text = data.url
		copyrightView.text = data.license
		// An empty or null url hides both the url text and the icon, and an empty description
		// hides licenseView. Visibility is set both ways because a recycled row otherwise keeps
		// the state left by its previous item.
		urlView.visibility = if (TextUtils.isEmpty(data.url)) View.GONE else View.VISIBLE
		iconView.visibility = if (TextUtils.isEmpty(data.url)) View.GONE else View.VISIBLE
		licenseView.visibility = if (TextUtils.isEmpty(data.description)) View.GONE else View.VISIBLE
		itemView.setOnClickListener { v: View -> openLicenseUrl(data, this, v) }
	}

    companion object {
        private fun openLicenseUrl(data: OpenSourceLibrary, holder: OpenSourceLibraryViewHolder, view: View) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(data.url)
            // If no installed app can handle the url, ActivityNotFoundException is caught and
            // logged, so the tap shows nothing instead of crashing.
            try {
                holder.itemView.context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Logging.d("OpenSourceLibraryViewHolder","",ex)
            }
        }
    }
}
