/*
 * Holds shared state for the dynamic registers screens in a lazily created singleton.
 * setupDynamicRegisterFragment records the module type, position and title, and idModuleSelected
 * derives the module id from them. The other mutable fields pass the current flow, configuration,
 * category, record list and record detail between callers.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.dynamicRegisters.dataApi

class DynamicRegistersModuleContext protected constructor() {
    var currentFlow: DRFlowType = DRFlowType.HAS_DATA_REGISTERED

    var config: DynamicRegistersConfiguration? = null

    var currentRegisterDetail: DynamicRegistersRecordDetail? = null

    var typeModule: DynamicRegisterIDModule? = null
        private set

    private var positionModule: Int? = null

    var currentCategory: DynamicRegistersModule? = null

    var listCategoryData: List<DynamicRegistersRecord>? = null

    enum class DynamicRegisterIDModule(private val value: Int) {
        NORMAL(0), INFINITE(1);

        val intValue: Int
            get() = value

        /**
         * Compares the raw int, so INFINITE.equals(1) is true. This overload takes an Int, so it
         * does not replace the enum's own equals.
         */
        fun equals(type: Int): Boolean {
            return this.value == type
        }
    }

    var title: String? = null
        private set

    fun setupDynamicRegisterFragment(
        typeModule: DynamicRegisterIDModule?,
        position: Int,
        title: String?
    ) {
        this.typeModule = typeModule
        positionModule = position
        this.title = title
    }

    /**
     * For an INFINITE module the stored position is returned as text, so position 3 gives "3". A
     * NORMAL or unset type gives an empty string.
     */
    val idModuleSelected: String
        get() {
            if (typeModule != null && typeModule == DynamicRegisterIDModule.INFINITE) {

                return positionModule.toString()
            }

            return ""
        }

    fun cleanDataRecordDetail() {
        currentRegisterDetail = null
    }

    companion object {

        const val OPEN_REGISTER_MANDATORY = "openRegisterMandatory"
        const val ID_REGISTER = "idRegister"
        const val ID_CATEGORY = "idCategory"

        private var instance: DynamicRegistersModuleContext? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): DynamicRegistersModuleContext? {
            if (instance == null) {
                instance = DynamicRegistersModuleContext()
            }
            return instance
        }
    }
}
