package clubs.zerotwo.com.miclubapp.modelviewkt.activities.web

import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity

/**
 * The text detail screen as the Kotlin screens open it (TEXT_PARAM, TITLE_PARAM).
 */
class KTClubTextDetailActivity : ClubTextDetailActivity()
