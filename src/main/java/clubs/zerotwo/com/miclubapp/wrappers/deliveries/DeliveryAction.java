/*
 * Holds one action-identifier string for each delivery operation, from listing products and
 * categories to saving orders, checking stock and listing people or members to assign. The
 * constructor sets every value, and callers read the public fields directly.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

public class DeliveryAction {

    public String actionGetProducts;
    public String actionGetCategories;
    public String actionDeleteDelivery;
    public String actionGetMemberDeliveries;
    public String actionGetConfig;
    public String actionGetDates;
    public String actionGetHours;
    public String actionGetDetailDelivery;
    public String actionSetDelivery;
    public String actionSetDeliveryPayType;
    public String actionSetValidateDeliveryPay;
    public String actionGetRestaurants;
    public String actionGetProductsSearch;
    public String actionValidateScanPositionRestaurant;
    public String actionGetDeliveryDetailCommentsList;
    public String actionSetDeliveryDetailComment;
    public String actionGetProductStock;
    public String validateProductStock;
    public String actionGetPersonToAssignList;
    public String actionChangeRestaurant;
    public String actionGetMembersToAssignList;

    /**
     * Takes twenty-one strings of the same type, matched by position in the order the fields are
     * declared. Swapping two arguments still compiles but gives one operation another's action, so
     * compare the order against the field list when adding a parameter.
     */
    public DeliveryAction(String actionGetProducts,
                          String actionGetCategories,
                          String actionDeleteDelivery,
                          String actionGetMemberDelveries,
                          String actionGetConfig,
                          String actionGetDates,
                          String actionGetHours,
                          String actionGetDeliveryDetail,
                          String actionSetDelivery,
                          String actionSetDeliveryPayType,
                          String actionSetValidateDeliveryPay,
                          String actionGetRestaurants,
                          String actionGetProductsSearch,
                          String actionValidateScanPositionRestaurant,
                          String actionGetDeliveryDetailCommentsList,
                          String actionSetDeliveryDetailComment,
                          String actionGetProductStock,
                          String validateProductStock,
                          String actionGetPersonToAssignList,
                          String actionChangeRestaurant,
                          String actionGetMembersToAssignList) {
        this.actionGetProducts = actionGetProducts;
        this.actionGetCategories = actionGetCategories;
        this.actionDeleteDelivery = actionDeleteDelivery;
        // Here and at actionGetDetailDelivery the parameter and field names differ; these explicit
        // assignments, not the names, decide where each value goes.
        this.actionGetMemberDeliveries = actionGetMemberDelveries;
        this.actionGetConfig = actionGetConfig;
        this.actionGetDates = actionGetDates;
        this.actionGetHours = actionGetHours;
        this.actionGetDetailDelivery = actionGetDeliveryDetail;
        this.actionSetDelivery = actionSetDelivery;
        this.actionSetDeliveryPayType = actionSetDeliveryPayType;
        this.actionSetValidateDeliveryPay = actionSetValidateDeliveryPay;
        this.actionGetRestaurants = actionGetRestaurants;
        this.actionGetProductsSearch = actionGetProductsSearch;
        this.actionValidateScanPositionRestaurant = actionValidateScanPositionRestaurant;
        this.actionGetDeliveryDetailCommentsList = actionGetDeliveryDetailCommentsList;
        this.actionSetDeliveryDetailComment = actionSetDeliveryDetailComment;
        this.actionGetProductStock = actionGetProductStock;
        this.validateProductStock = validateProductStock;
        this.actionGetPersonToAssignList = actionGetPersonToAssignList;
        this.actionChangeRestaurant = actionChangeRestaurant;
        this.actionGetMembersToAssignList = actionGetMembersToAssignList;
    }
}
