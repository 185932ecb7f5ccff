package clubs.zerotwo.com.miclubapp.modelviewkt.guestscontractorsearchable.dataApi

/**
 * A row of the guest and contractor search: the text shown, a weight to order by, and the values
 * handed back when it is picked.
 */
data class SearchableFinded(
    val title: String,
    val weight: Int,
    val data: ArrayList<SearchValues>
)
