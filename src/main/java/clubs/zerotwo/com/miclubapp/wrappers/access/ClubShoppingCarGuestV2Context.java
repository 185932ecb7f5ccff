package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.content.Context;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;

import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that holds the state of the version 2 guest shopping cart. It lives from initContext
 * until cleanContext or cleanGuest, so values set on one screen are still there on the next.
 */
public class ClubShoppingCarGuestV2Context {

  private Context mContext;

  //datos de navegacion del modo de invitados
  public String guestModeServerNav = "";
  public String guestModeModuleNav = "";

  //invitados agregados localmente al carrito
  public List<ClubAccessShoppingCarGuest> shoppingCarGuests;

  //datos que se toman de los parametros por individual
  public boolean allowShoppingCarIndividual;//permitir o no opcion de "añadir al carrito"
  public boolean showDecimal;//si permite o no mostrar los valores con decimales en el carrito
  public String currencySymbol;//simbolo de la moneda para calcular los valores del carrito
  public String labelInitDate;
  public String labelEndDate;

  private static ClubShoppingCarGuestV2Context instance;
  protected ClubShoppingCarGuestV2Context() {}
  /**
   * Created on first call. Every caller gets the same instance.
   */
  public static ClubShoppingCarGuestV2Context getInstance() {
    if (instance == null) {
      instance = new ClubShoppingCarGuestV2Context();
    }
    return instance;
  }

  /**
   * Cleans the shopping cart version 2 context.
   */
  public void cleanContext(){
    guestModeServerNav = "";
    guestModeModuleNav = "";

    allowShoppingCarIndividual = false;
    showDecimal = false;
    currencySymbol = null;
    if (shoppingCarGuests != null) {
      shoppingCarGuests.clear();
      shoppingCarGuests = null;
    }
  }//Clean Context

  /**
   * Drops only the local guests and keeps the navigation and cart options. The next
   * addShoppingCarGuest creates a new list.
   */
  public void cleanGuest() {
    if (shoppingCarGuests != null) {
      shoppingCarGuests.clear();
      shoppingCarGuests = null;
    }
  }//Clean Guest

  /**
   * Must run before addShoppingCarGuest, which reads strings through mContext. Only guestModePage
   * 0 and 3 read settings. Any other page leaves guestModeServerNav empty and uses the defaults of
   * no cart, no decimals and "$".
   */
  public void initContext(Context _context, ClubAccessParameters accessParameters, int guestModePage, String fromModuleNav) {
    mContext = _context;
    // Runs after mContext is set and before the fields below are filled, so no value from an
    // earlier session survives.
    cleanContext();

    String defaultInitDate = mContext.getString(R.string.access_entry_date);
    String defaultEndDate = mContext.getString(R.string.access_exit_date);

    if (accessParameters != null) {
      ClubShoppingCarConfig shoppingCarConfig = null;
      if (guestModePage == 0) { //inscritos 1
        labelInitDate = Utils.getStringText(defaultInitDate, accessParameters.labelStartDateGuest);
        labelEndDate = Utils.getStringText(defaultEndDate, accessParameters.labelEndDateGuest);
        shoppingCarConfig = accessParameters.shoppingCarConfig;
        guestModeServerNav = "individual_1";
      } else if (guestModePage == 3) {//inscritos 2
        ClubAccessParametersIndividual2 accessParamsGuestIndividual2 = accessParameters.accessParamsGuestIndividual2;
        if (accessParamsGuestIndividual2 != null) {
          labelInitDate = Utils.getStringText(defaultInitDate, accessParamsGuestIndividual2.labelStartDateGuest);
          labelEndDate = Utils.getStringText(defaultEndDate, accessParamsGuestIndividual2.labelEndDateGuest);
          shoppingCarConfig = accessParamsGuestIndividual2.shoppingCarConfig;
        }
        guestModeServerNav = "individual_2";
      }

      if (shoppingCarConfig != null) {
        allowShoppingCarIndividual = Utils.checkShowServiceField(shoppingCarConfig.allowShoppingCar);
        showDecimal = Utils.checkShowServiceField(shoppingCarConfig.showDecimal);
        // A missing or empty symbol falls back to "$".
        if (shoppingCarConfig.currencySymbol != null && !TextUtils.isEmpty(shoppingCarConfig.currencySymbol)) {
          currencySymbol = shoppingCarConfig.currencySymbol;
        } else {
          currencySymbol = "$";
        }
      } else {
        allowShoppingCarIndividual = false;
        showDecimal = false;
        currencySymbol = "$";
      }
    }//fin del if de accessParameters
    else{
      labelInitDate = defaultInitDate;
      labelEndDate = defaultEndDate;
      currencySymbol = "$";
    }

    guestModeModuleNav = fromModuleNav;
  }//fin init context


  /**
   * Método que agrega al carrito de compra local los invitados del ClubAccessContext que el servidor marcó como
   * añadidos al carrito
   *
   * @param cContext           El context que tiene la lista de invitados
   * @param customFieldAdapters lista de personalizados tomada de la UI
   * @return Retorna si logró añadir al menos un invitado, junto con el texto a mostrar en la notificación de éxito o fracaso del guardado local del carrito
   */
  public ClubAccessShoppingCarGuestResponse addShoppingCarGuest(ClubAccessContext cContext, List<ClubField> customFieldAdapters){
    StringBuilder mensaje = new StringBuilder();
    List<ClubAccessGuest> listGuestOk = new ArrayList();//lista de invitados que si se agregaron al carrito
    List<ClubAccessGuest> listGuestBad = new ArrayList();//lista de invitados que no se agregaron al carrito

    //ahora iteramos la lista de invitados en el cContext
    if(cContext != null && cContext.getAccessGuest() != null) {

      // The list is null after cleanContext or cleanGuest, so it is created on demand.
      if(shoppingCarGuests == null) shoppingCarGuests = new ArrayList();

      for(ClubAccessGuest cGuest : cContext.getAccessGuest()){
        if(cGuest != null && cGuest.shoppingCarValidationRes != null && cGuest.shoppingCarValidationRes.addedInShoppingCart){//si lo pudo añadir al carrito
          ClubAccessShoppingCarGuest newGuestCar = new ClubAccessShoppingCarGuest();


          //crear el ID Local
          String guestIDLocal = getUniqueGuestShoppingId();

          //llenamos los datos del context en el item nuevo
          newGuestCar.localID = guestIDLocal;
          newGuestCar.sEntryDate = cContext.sEntryDate;
          newGuestCar.sExitDate = cContext.sExitDate;
          newGuestCar.accessGuestObj = cGuest;
          newGuestCar.guestData = "[" + cGuest.toString() + "]";

          if(cContext.mAccessParameters != null){
            newGuestCar.documentTypeName = cContext.mAccessParameters.findDocumentTypeName(cGuest.iTypeDocument);
          }

          if(cContext.mAccessParameters != null)
            newGuestCar.emailDialogStr = cContext.emailDialogStr;


          //custom fields de este invitado
          if(customFieldAdapters != null && !customFieldAdapters.isEmpty()) {

            newGuestCar.customFieldsParamValue = cContext.customFieldsParamValue;
            for(ClubField personalizado : customFieldAdapters) {

              // A field is checked as a file and as a signature separately, so one field can add
              // both. The key joins paramSendPost and the local ID, for example "foto-G-255r-rr",
              // which keeps the files of different guests apart.
              if(personalizado.objValueSelected != null && !TextUtils.isEmpty(personalizado.paramSendPost) && personalizado.objValueSelected instanceof ChosenFile){

                ChosenFile file = (ChosenFile) personalizado.objValueSelected;
                ClubAccessShoppingCarGuestFile customFile = new ClubAccessShoppingCarGuestFile(personalizado.paramSendPost + "-" + guestIDLocal, file);
                newGuestCar.addCustomFieldsParamValue(customFile);
              }
              if (personalizado.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())){
                if(personalizado.valueSelected != null && !TextUtils.isEmpty(personalizado.valueSelected.toString())){
                  // "Firma" is the key when paramSendPost gives none.
                  String nameField = Utils.getStringText("Firma",personalizado.paramSendPost);

                  ClubAccessShoppingCarGuestFile customFile = new ClubAccessShoppingCarGuestFile(nameField + "-" + guestIDLocal, personalizado.valueSelected);
                  newGuestCar.addCustomFieldsParamValue(customFile);
                }
              }
            }
          }

          //custom fields previos de este invitado For PAY
          List<ClubField> guestInscriptionFields = cContext.findFirstGuestFieldsInscriptionForPay();
          if(guestInscriptionFields != null && !guestInscriptionFields.isEmpty()) {
            newGuestCar.previousFieldsParamValue = cContext.getJsonFormatFieldsForPay();//guardar lo original aqui

            for(ClubField previousPersonalizado : guestInscriptionFields) {
              if(previousPersonalizado.objValueSelected != null && !TextUtils.isEmpty(previousPersonalizado.paramSendPost) && previousPersonalizado.objValueSelected instanceof ChosenFile){

                ChosenFile previousFile = (ChosenFile) previousPersonalizado.objValueSelected;
                ClubAccessShoppingCarGuestFile previousCustomFile = new ClubAccessShoppingCarGuestFile(previousPersonalizado.paramSendPost + "-" + guestIDLocal, previousFile);
                newGuestCar.addPreviousFieldsParamValue(previousCustomFile);
              }
              if (previousPersonalizado.type.equalsIgnoreCase(ClubFieldType.SIGNED_PAD.toString())){
                if(previousPersonalizado.valueSelected != null && !TextUtils.isEmpty(previousPersonalizado.valueSelected.toString())){
                  String nameField = Utils.getStringText("Firma",previousPersonalizado.paramSendPost);

                  ClubAccessShoppingCarGuestFile customFile = new ClubAccessShoppingCarGuestFile(nameField + "-" + guestIDLocal, previousPersonalizado.valueSelected);
                  newGuestCar.addPreviousFieldsParamValue(customFile);
                }
              }
            }
          }

          //dia seleccionado que entro
          newGuestCar.sDaySelected = cContext.sDaySelected;

          //tipo de cambio seleccionado
          if(cContext.selectedChangeType != null && cContext.selectedChangeType.idType != null){
            newGuestCar.selectedChangeTypeId = cContext.selectedChangeType.idType;
          }

          newGuestCar.checkSecuritySocial = cContext.checkSecuritySocial;


          //tomar el valor calculado por el servidor como valor total de este invitado
          newGuestCar.valueTextInfoServer = currencySymbol + Utils.getPriceValue(cGuest.shoppingCarValidationRes.valueCalculated, showDecimal);
          try{
            newGuestCar.valueDoubleServer = Double.parseDouble(cGuest.shoppingCarValidationRes.valueCalculated);
          }
          catch(NumberFormatException e){
            newGuestCar.valueDoubleServer = 0.0;
          }

          shoppingCarGuests.add(newGuestCar);

          //agregar este invitado a la lista que se agregó
          listGuestOk.add(cGuest);
        }else{//si no se agrego al carrito de compra
          //agregar este invitado a la lista que NO se agregó
          listGuestBad.add(cGuest);
        }
      }//for de la lista de invitados del cContext
    }


    //texto a mostrar de exito o mensaje de fracaso
    boolean added = false;
    if(!listGuestOk.isEmpty()){
      mensaje.append("<b>");
      mensaje.append(mContext.getString(R.string.access_shopping_cart_guest_added));
      mensaje.append(":</b><br>");
      for(ClubAccessGuest cGuest : listGuestOk){
        mensaje.append(cGuest.name).append(" ").append(cGuest.lastName).append("<br>");
      }
      added = true;
    }

    if(!listGuestBad.isEmpty()){
      // The heading of the guests that were not added is shown in red.
      mensaje.append("<br><b><font color=\"#FF3B30\">");
      mensaje.append(mContext.getString(R.string.access_shopping_cart_guest_not_added));
      mensaje.append(":</font></b><br>");
      for(ClubAccessGuest cGuest : listGuestBad){
        mensaje.append(cGuest.name).append(" ").append(cGuest.lastName).append(" - ");
        // The server's reason follows the name only when one was sent.
        if(cGuest.shoppingCarValidationRes != null && !TextUtils.isEmpty(cGuest.shoppingCarValidationRes.errorMessage)) {
          mensaje.append(cGuest.shoppingCarValidationRes.errorMessage);
        }
        mensaje.append("<br>");
      }
    }

    return new ClubAccessShoppingCarGuestResponse(mensaje.toString(), added);
  }//fin del metodo add


  /**
   * Local ID made of "G-", the milliseconds modulo 100000 in base 36 (0 to "255r"), "-", and a
   * random 0 to 999 in base 36 (0 to "rr"). Example: 99999 ms and 999 give "G-255r-rr".
   */
  private String getUniqueGuestShoppingId(){
    long mod = System.currentTimeMillis() % 100000;
    String numGuest = "G-" + Long.toString(mod, 36);
    numGuest += "-" + Integer.toString( (int)(Math.random() * 1000), 36 );
    return numGuest;
  }

}
