package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Stand-in for drake BRV's adapter (the library is not served): each model class is shown with
 * the layout added for it, and onBind fills a row from its model.
 */
class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    private val types = LinkedHashMap<Class<*>, Int>()
    private var bind: (BindingViewHolder.() -> Unit)? = null

    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun addType(modelClass: Class<*>, layout: Int) {
        types[modelClass] = layout
    }

    inline fun <reified M> addType(layout: Int) = addType(M::class.java, layout)

    fun onBind(block: BindingViewHolder.() -> Unit) {
        bind = block
    }

    override fun getItemViewType(position: Int): Int {
        val model = models!![position]!!
        return types.entries.first { it.key.isInstance(model) }.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.item = models!![position]
        bind?.invoke(holder)
    }

    override fun getItemCount() = models?.size ?: 0

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var item: Any? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = item as M

        val modelPosition: Int get() = bindingAdapterPosition
    }
}
