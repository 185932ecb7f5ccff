/*
 * Shows a club-coloured list of golf token packages and leads the user to the selection, cart and
 * owned-token screens. init binds helpers and the repository, empties the shared module context's
 * package list, then loads the configuration and, only after it answers, the token list. Choosing
 * a package stores it in the module context and opens the detail screen for a result. When that
 * screen or the cart returns, the cart badge is recounted from the module context. The list handed
 * to the adapter is the same instance the service response fills, and notifyDataSetChanged pushes
 * each refill to the RecyclerView.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import clubs.zerotwo.com.miclubapp.ClubApplication
import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.KTServerResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.net.MiClubService
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.activities.TokensGolfMyTokensActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.activities.TokensGolfSelectionDetailActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.activities.TokensGolfShoppingCartActivity
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.adapters.TGTokensAdapter
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokenGolfResponse
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfConfiguration
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.dataApi.TokensGolfModuleContext
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.repositories.TokensGolfRepository
import clubs.zerotwo.com.miclubapp.modelviewkt.wompi.dataApi.ResultCallBack
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

import kotlin.jvm.JvmStatic

/**
 * Every view field is lateinit and bound in onCreateView, so methods that touch them must not run
 * before that binding.
 */
class TokensGolfMainFragment : KTBaseFragment() {
	
	private lateinit var parentLayout: ViewGroup
	private lateinit var mServiceProgressView: ProgressBar
	
	private lateinit var headerLabel: TextView
	private lateinit var myTokensCardBtn: CardView
	private lateinit var myTokensIconBtn: ImageView
	private lateinit var myTokensTextBtn: TextView
	private lateinit var myTokensArrowIcon: ImageView
	private lateinit var shoppingCardBtn: RelativeLayout
	private lateinit var textCountShopping: TextView
	private lateinit var shoppingCardBgBtn: CardView
	private lateinit var shoppingIconBtn: ImageView
	private lateinit var recyclerTokens: RecyclerView
	private lateinit var noDataFoundText: TextView
	
	private var mMember: ClubMember? = null
	private lateinit var repository: TokensGolfRepository
	private var moduleContext: TokensGolfModuleContext? = null
	
	private var config: TokensGolfConfiguration? = null
	
	/**
	 * This same instance is passed to TGTokensAdapter in setupAdapter and is afterwards only
	 * cleared and refilled, never reassigned.
	 */
	private var listTokens: MutableList<TokenGolfResponse> = mutableListOf()
	private var adapterTokens: TGTokensAdapter? = null
	
	/**
	 * These request codes let onActivityResult tell which screen returned: 1001 for the package
	 * detail and 1002 for the cart.
	 */
	private val REQUEST_CREATE_PACKAGE = 1001
	private val REQUEST_SHOPPING_CART = 1002
	
	companion object {
		@JvmStatic
		fun newInstance(): TokensGolfMainFragment {
			return TokensGolfMainFragment().apply {
				// The arguments are an empty Bundle, and the fragment reads nothing from them.
				arguments = Bundle()
			}
		}
	}
	
	// region ************** SETUP UI **************
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val rootView = inflater.inflate(R.layout.fragment_tokens_golf_main, container, false)
		parentLayout = rootView.findViewById(R.id.parentLayout)
		mServiceProgressView = rootView.findViewById(R.id.mServiceProgressView)
		
		headerLabel = rootView.findViewById(R.id.headerLabel)
		myTokensCardBtn = rootView.findViewById(R.id.myTokensCardBtn)
		myTokensIconBtn = rootView.findViewById(R.id.myTokensIconBtn)
		myTokensTextBtn = rootView.findViewById(R.id.myTokensTextBtn)
		myTokensArrowIcon = rootView.findViewById(R.id.myTokensArrowIcon)
		shoppingCardBtn = rootView.findViewById(R.id.shoppingCardBtn)
		textCountShopping = rootView.findViewById(R.id.textCountShopping)
		shoppingCardBgBtn = rootView.findViewById(R.id.shoppingCardBgBtn)
		shoppingIconBtn = rootView.findViewById(R.id.shoppingIconBtn)
		recyclerTokens = rootView.findViewById(R.id.recyclerTokens)
		noDataFoundText = rootView.findViewById(R.id.noDataFoundText)
		
		// The cart is opened for a result so that the badge count is refreshed when it closes.
		shoppingCardBtn.setOnClickListener {
			startActivityForResult(Intent(activity, TokensGolfShoppingCartActivity::class.java), REQUEST_SHOPPING_CART)
		}
		
		myTokensCardBtn.setOnClickListener {
			startActivity(Intent(activity, TokensGolfMyTokensActivity::class.java))
		}
		
		// This runs last because init uses the views bound above.
		init()
		
		return rootView
	}
	// endregion ************** SETUP UI **************
	
	private fun init() {
		// Configurar UI
		setParentClubLayout(parentLayout)
		setParentViews(parentLayout)
		setMProgressView(mServiceProgressView)
		setLoading(mServiceProgressView)
		setupClubInfo()
		
		mMember = mContext?.getMemberInfo(null)
		repository = TokensGolfRepository(webservice = MiClubService.create(activity), context = ClubApplication.getAndContext())
		moduleContext = TokensGolfModuleContext.getInstance()
		// Any packages left in the shared module context are cleared, so each new view starts with
		// an empty cart and, through updateShoppingCartCount, a hidden cart button.
		moduleContext?.deleteAllPackagesTokens()
		
		// Actualiza elementos de la UI
		updateUIVisuals()
		
		// Setup adapter
		setupAdapter()
		
		// The token list is requested only from getConfig's callback, so the two calls run one
		// after the other. The callback fires even when the configuration call fails.
		getConfig {
			getTokensList()
		}
	}
	
	// region ************** SERVICES **************
	private fun getConfig(callback: () -> Unit) {
		showLoading(true)
		repository.getConfiguration(object : ResultCallBack<KTServerResponse<TokensGolfConfiguration?>> {
			override fun onResult(response: KTServerResponse<TokensGolfConfiguration?>) {
				showLoading(false)
				// On failure, the server message is shown if there is one, config keeps its
				// previous value and loading carries on.
				if (!response.success) {
					response.message?.let { showDialogResponse(it) }
				}
				response.response?.let {
					config = it
					moduleContext?.configuration = it
				}
				// This runs on success and failure alike, so the header is set even when no
				// configuration arrived.
				setupConfig()
				callback()
			}
		})
	}
	private fun getTokensList() {
		showLoading(true)
		// The list is emptied before the request so that a reload does not append to the previous
		// results.
		listTokens.clear()
		repository.getListTokensGolf(object : ResultCallBack<KTServerResponse<List<TokenGolfResponse>?>> {
			override fun onResult(response: KTServerResponse<List<TokenGolfResponse>?>) {
				showLoading(false)
				if (response.success) {
					response.response?.let {
						// This picks between the list with its header and the no-data text. For
						// example, an empty successful list hides the RecyclerView and shows
						// noDataFoundText.
						showContent(it.isNotEmpty())
						listTokens.addAll(it)
						// The adapter holds this same list, so it is told to redraw after addAll.
						adapterTokens?.notifyDataSetChanged()
					}
				} else {
					showContent(false)
					response.message?.let { showDialogResponse(it) }
				}
			}
		})
	}
	/**
	 * The header label is hidden together with the list, so it appears only when there are tokens
	 * below it.
	 */
	private fun showContent(visible: Boolean) {
		if (visible) {
			recyclerTokens.visibility = View.VISIBLE
			headerLabel.visibility = View.VISIBLE
			noDataFoundText.visibility = View.GONE
		} else {
			recyclerTokens.visibility = View.GONE
			headerLabel.visibility = View.GONE
			noDataFoundText.visibility = View.VISIBLE
		}
	}
	// endregion ************** SERVICES **************
	
	// region ************** SETUP UI Methods **************
	private fun updateUIVisuals() {
		// 'My Tokens' button: a CardView que actúa como botón.
		myTokensCardBtn.backgroundTintList =
			ColorStateList.valueOf(android.graphics.Color.parseColor(colorClub))
		// colorClub must be a string that Color.parseColor accepts, such as "#RRGGBB". Otherwise
		// parseColor throws IllegalArgumentException during view setup.
		myTokensTextBtn.setTextColor(android.graphics.Color.parseColor(colorClub))
		myTokensIconBtn.setColorFilter(android.graphics.Color.parseColor(colorClub))
		myTokensArrowIcon.setColorFilter(android.graphics.Color.parseColor(colorClub))
		myTokensTextBtn.text = getString(R.string.tg_my_tokens)
		
		// 'Shopping cart' button
		shoppingIconBtn.setColorFilter(android.graphics.Color.parseColor(colorClub))
		shoppingCardBgBtn.backgroundTintList =
			ColorStateList.valueOf(android.graphics.Color.parseColor(colorClub))
		
		// The count is also updated here so the badge matches the module context right after init
		// cleared it.
		updateShoppingCartCount()
	}
	private fun setupConfig() {
		val content = getString(R.string.tg_select_package)
		// The default intro string resource is passed together with the configured label, which is
		// null when getConfig received no configuration.
		val labelIntro = Utils.getStringText(content, config?.labelIntroductionSelection)
		headerLabel.text = labelIntro
	}
	private fun updateShoppingCartCount() {
		// The count falls back to 0 when the module context or its package list is null. For
		// example, three packages show the button with "3", and zero hides it.
		val count = moduleContext?.listPackagesTokens?.size ?: 0
		if (count > 0) {
			shoppingCardBtn.visibility = View.VISIBLE
			textCountShopping.text = count.toString()
		} else {
			shoppingCardBtn.visibility = View.GONE
		}
	}
	// endregion ************** SETUP UI Methods **************
	
	// region ************** RECYCLER **************
	private fun setupAdapter() {
		
		listTokens.clear()
		// Each tap stores the chosen token in the module context before the detail activity is
		// launched for a result.
		adapterTokens = TGTokensAdapter(listTokens, colorClub, object : TGTokensAdapter.onTGTokensListener {
			override fun onSelectTokenPackage(token: TokenGolfResponse) {
				val intent = Intent(activity, TokensGolfSelectionDetailActivity::class.java)
				moduleContext?.selectedToken = token
				startActivityForResult(intent, REQUEST_CREATE_PACKAGE)
			}
		})
		recyclerTokens.adapter = adapterTokens
	}
	// endregion ************** RECYCLER **************
	
	// region ************** ACTIVITY RESULT **************
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Both branches ignore resultCode, so the count is recalculated even when the returning
		// screen was cancelled.
		if (requestCode == REQUEST_CREATE_PACKAGE) {
			updateShoppingCartCount()
		}
		
		if (requestCode == REQUEST_SHOPPING_CART) {
			updateShoppingCartCount()
		}
	}
	// endregion ************** ACTIVITY RESULT **************
}
