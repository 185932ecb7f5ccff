package clubs.zerotwo.com.miclubapp.modelviewkt.authpermissionschool.activities

import clubs.zerotwo.com.miclubapp.activities.web.ClubTextDetailActivity

/**
 * The detail text of one of the member's school authorisation requests (text_param, title_param).
 */
class AuthPermissonsMyRequestDetailActivity : ClubTextDetailActivity()
