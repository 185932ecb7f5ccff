package clubs.zerotwo.com.miclubapp.modelviewkt.activities.web

import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity

/**
 * A text shown on its own, without a title (TEXT_PARAM_DETAIL).
 */
class KTOnlyTextWebViewActivity : ClubTextDetailActivity()
