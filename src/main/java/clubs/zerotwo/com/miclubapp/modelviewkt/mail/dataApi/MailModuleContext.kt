/*
 * Process-wide holder that carries the mail configuration and the chosen recipients between
 * screens of the mail module. getInstance creates the one instance on its first call and returns
 * that same object afterwards. Both fields stay null until their setters run, so readers must
 * handle null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.mail.dataApi

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig

class MailModuleContext protected constructor() {

    private var configuration: ClubMailConfig? = null
    private var listPartnersSelected : List<ClubMember>? = null

    fun setConfiguration(configuration: ClubMailConfig) {
        this.configuration = configuration
    }

    fun setListPartnersSelected(list: List<ClubMember>) {
        listPartnersSelected = list
    }

    fun getConfiguration(): ClubMailConfig? {
        return configuration
    }

    fun getListPartnersSelected(): List<ClubMember>? {
        return listPartnersSelected
    }

    companion object {

        private var instance: MailModuleContext? = null

        fun getInstance(): MailModuleContext {
            return instance ?: MailModuleContext()
                .also { instance = it }
        }
    }

}
