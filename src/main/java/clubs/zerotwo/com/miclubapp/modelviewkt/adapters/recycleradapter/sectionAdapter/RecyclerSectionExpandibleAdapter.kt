package clubs.zerotwo.com.miclubapp.modelviewkt.adapters.recycleradapter.sectionAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.lang.reflect.InvocationTargetException

/**
 * Each item's type picks its layout and holder: 0 means header, any other value means cell. Both
 * holder classes are built by reflection and need a public constructor taking a single View.
 */
abstract class RecyclerSectionExpandibleAdapter<VC, VH, H>
    (
    var dataObject: List<H>?,
    /**
     * Layout for card header
     */
    protected val mModelHeaderLayout: Int,
    /**
     * Layout for card cell
     */
    protected val mModelCellLayout: Int,
    /**
     * Class for cards
     */
    private val mViewCellHolderClass: Class<VC>,
    /**
     * Class for header
     */
    private val mViewHeaderHolderClass: Class<VH>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
        where VC : RecyclerView.ViewHolder, VH : RecyclerView.ViewHolder,
        H : Sectionable {

    /**
     * Interface for manage item click events
     *
     * @param <H> Object class required for the adapter
     */
    interface OnItemListener<H> {
        /**
         * This method is called when an item is selected
         *
         * @param model Object with data
         */
        fun onItemSelected(model: H)
    }

    /**
     * This only swaps the list. The caller must still notify the adapter, or RecyclerView keeps
     * stale counts.
     */
    fun setData(dataObject: List<H>?) {
        this.dataObject = dataObject
    }

    /**
     * @see RecyclerView.Adapter.onCreateViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder?
        // create a new view
        val elementLayout = if (viewType == 0) mModelHeaderLayout else mModelCellLayout
        val v = LayoutInflater.from(parent.context)
            .inflate(elementLayout, parent, false)
        // Reflection failures are rethrown unchecked, so a holder class without a public (View)
        // constructor fails the first time a row is created.
        try {
            if (viewType == 0) {
                holder = mViewHeaderHolderClass
                    .getConstructor(View::class.java)
                    .newInstance(v)
            } else {
                holder = mViewCellHolderClass
                    .getConstructor(View::class.java)
                    .newInstance(v)
            }
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }

        return holder!!
    }

    /**
     * @see RecyclerView.Adapter.getItemViewType
     */
    override fun getItemViewType(position: Int): Int {
        // This throws if an item's type is null. A null list is not reached here because
        // getItemCount reports 0.
        return this.dataObject!![position]?.type!!
    }

    /**
     * @see RecyclerView.Adapter.onBindViewHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        populateViewHolder(holder, getItem(position), position)
    }

    /**
     * @param position Position of the element
     * @return the model at the input position, or null if there is no data
     */
    fun getItem(position: Int): H? {
        // This returns null only when there is no list. An out-of-range position still throws.
        return if (this.dataObject != null) this.dataObject!![position] else null
    }

    /**
     * Fill the view holder with model info
     *
     * @param holder View Holder to populate
     * @param model Model with data
     * @param position Position of the element
     */
    protected abstract fun populateViewHolder(holder: RecyclerView.ViewHolder, model: H?, position: Int)

    override fun getItemCount(): Int {
        return if (this.dataObject != null) this.dataObject!!.size else 0
    }

}
