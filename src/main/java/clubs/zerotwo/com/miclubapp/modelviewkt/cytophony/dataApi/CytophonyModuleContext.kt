package clubs.zerotwo.com.miclubapp.modelviewkt.cytophony.dataApi

/**
 * State the cytophony screens share: the module's configuration and the contact opened in the
 * detail screen.
 */
class CytophonyModuleContext private constructor() {

    var configuration: CytophonyConfiguration? = null
    var selectedContact: DirectorySectionable? = null

    companion object {
        val instance: CytophonyModuleContext by lazy { CytophonyModuleContext() }
    }
}
