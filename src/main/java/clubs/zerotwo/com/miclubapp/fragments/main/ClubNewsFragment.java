package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubNewsDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.news.ClubNewsSearchableActivity;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubNewsListHolder;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubImage;
import clubs.zerotwo.com.miclubapp.microsoft.MicrosoftAccountManager;
import clubs.zerotwo.com.miclubapp.net.SessionManager;
import clubs.zerotwo.com.miclubapp.net.news.NewsServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.SectionScrollButtonClickListener;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.news.NewsAction;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubSec;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubType;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Fragmento que contiene el listado de noticias, muestra las secciones de las noticias, muestra las noticias,
 * abre el detalle de una noticia, gestiona los likes sobre una noticia
 * Maneja la descarga  de las secciones y  noticias, desde sus acciones respectivamente.
 */
public class ClubNewsFragment extends ClubBaseFragment implements SectionScrollButtonClickListener, MicrosoftAccountManager.MicrosoftLoginListener {

    /**
     * Llave de la posicion de una noticia.
     */
    public static final String NEWS_POSITION = "NEWS_POSITION";
    /**
     * Codigo de solicitud para el detalle de una noticia.
     */
    private final static int SHOW_DETAIL_NEW = 17779;
    /**
     * Variables vinculadas con la interface de usuario
     */
    private RecyclerView listView;
    private SectionScrollView sectionScrollView;
    private ClubImage searchIcon;
    private View mServiceProgressView;
    private RelativeLayout parentLayout;
    /**
     * Gestor de tareas en segundo plano para ejecutar la llamadas a los servicios.
     */
    private ExecutorService backgroundExecutor;
    /**
     * Adapter del listado de noticias.
     */
    RecyclerFilterAdapter<ClubNews, ClubNewsListHolder> mAdapter;
    /**
     * Contenedor de todas las noticias obtenidas desde el servicio.
     */
    List<ClubNews> news;
    /**
     * Mandar a traer el detalle de la noticia .
     */
    private boolean showDetail;
    /**
     * Identificador del detalle noticia.
     */
    private String idElement;
    /**
     * Trae todas las noticias de una seccion .
     */
    private boolean showListFromSectionNews;
    /**
     * Informacion del socio que esta logueado
     */
    ClubMember member;
    /**
     * Configuracion para el modulo de noticias.
     */
    ClubNewsConfig newsConfig;
    /**
     * Configuracion sobre el  submodulo noticia seleccionado.
     */
    ClubSubmoduleInfo submoduleInfo;
    /**
     * Acciones al servicio de tipo WebApi para las noticias.
     */
    NewsAction actions;
    /**
     * Conexion al servicio noticias.
     */
    NewsServiceClientRetrofit service;
    /**
     * Contenedor de las noticias descargadas, y su apuntador a su modulo correspondiente.
     */
    NewModuleContext newsModuleContext;
    //CONTENIDO SECCIONES.
    /**
     * Seccion seleccionada.
     */
    private ClubSection sectionSelected;
    /**
     * Contenedor de las secciones descargadas para las noticias
     */
    List<ClubSection> sections;
    /**
     * Cliente que gestiona la autenticacion con microsoft, en caso que el tipo de login en la App
     * este definido vs microsoft.
     */
    MicrosoftAccountManager msManager;
    /**
     * Contenedor del token retornado posterior a iniciar sesion con microsoft.
     */
    String msToken;

    public static ClubNewsFragment newInstance(HashMap<String, Object> data) {
        ClubNewsFragment fragment = new ClubNewsFragment();
        //Si no viene informacion adicional se utiliza mapa sin datos.
        if (data == null) {
            data = new HashMap<>();
        }
        Bundle args = new Bundle();
        args.putParcelable("submodule", (ClubSubmoduleInfo) data.get("submodule"));
        boolean showDetail = false;
        boolean showListFromSection = false;
        // Ver detalle de noticia especifica.
        String idSection = (String) data.get("idSection");
        String idElement = (String) data.get("idElement");

        // Detail mode is set only when both ids are present. The section-list mode is independent,
        // so both flags can be true at once.
        if (!TextUtils.isEmpty(idSection) && !TextUtils.isEmpty(idElement)) {
            showDetail = true;
            args.putString("idSection", idSection);
            args.putString("idElement", idElement);
        }
        args.putBoolean("showDetail", showDetail);

        //Ver por lista de noticias de una seccion.
        String idListFromSectionSelected = (String) data.get("idListFromSectionSelected");
        if (!TextUtils.isEmpty(idListFromSectionSelected)) {
            showListFromSection = true;
            args.putString("idListFromSectionSelected", idListFromSectionSelected);
        }
        args.putBoolean("showListNewsFromSections", showListFromSection);
        fragment.setArguments(args);
        return fragment;
    }

    public ClubNewsFragment() {
        // A single worker thread runs every service call in submission order. Sections, news and
        // likes therefore never overlap, and a queued getNews waits for getSections.
        backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club_news, container, false);
        sectionScrollView = view.findViewById(R.id.sectionScrollView);
        parentLayout = view.findViewById(R.id.parentLayout);
        mServiceProgressView = view.findViewById(R.id.mServiceProgressView);
        listView = view.findViewById(R.id.listView);
        searchIcon = view.findViewById(R.id.searchIcon);
        init();
        return view;
    }

    /**
     * dispone de los componentes, y las aplicacion de las funciones, cada que se crea el fragmento
     */
    @Override
    protected void init() {
        // These base-class fields are taken from views inflated in onCreateView, so init must run
        // after the findViewById calls.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();

        msManager = new MicrosoftAccountManager(getActivity(), this);
        service = new NewsServiceClientRetrofit(getActivity());

        // The module context must be set before setupAdapter, which returns early without it.
        // setupConfig also needs searchIcon, so this has to run after the views are found.
        setupModuleContext();
        setupAdapter();

        if (getArguments() != null) {
            submoduleInfo = getArguments().getParcelable("submodule");
            // Poder mandar a traer el detalle de una noticia especifica
            showDetail = (getArguments().getBoolean("showDetail"));
            if (showDetail) {
                String idSection = getArguments().getString("idSection");
                idElement = getArguments().getString("idElement");
                sectionSelected = new ClubSection(idSection);
            }

            // Poder mandar a traer la lista de noticias de una seccion
            showListFromSectionNews = (getArguments().getBoolean("showListNewsFromSections"));
            // When both modes are set, this assignment runs last and replaces the section built
            // for the detail.
            if (showListFromSectionNews) {
                String idSectionProm = getArguments().getString("idListFromSectionSelected");
                sectionSelected = new ClubSection(idSectionProm);
            }

            // member is read only when arguments exist, and getSections dereferences it. Without
            // arguments getUISections is never called and nothing is loaded.
            member = mContext.getMemberInfo(null);
            getUISections();
        }

        searchIcon.setOnClickListener(v -> goToSearchNews());
    }

    /**
     * Implemetacion del modulo contexto, donde se almacena la configuracion y acciones sobre las noticias
     */
    private void setupModuleContext() {
        this.newsModuleContext = NewModuleContext.getInstance();
        this.newsConfig = newsModuleContext.getNewsConfig();
        this.actions = newsModuleContext.getNewsAction();
        this.setupConfig();
    }

    /**
     * Muestra u oculta el icono de busqueda segun la configuracion del modulo.
     */
    private void setupConfig() {
        getActivity().runOnUiThread(() -> {
            boolean showSearchService;
            showSearchService = Utils.checkShowServiceField(newsConfig.allowSearchNews);
            searchIcon.setVisibility(showSearchService ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Adapter que gestiona el listado de las noticias.
     */
    private void setupAdapter() {
        if (newsModuleContext == null) {
            return;
        }

        news = new ArrayList<>();
        mAdapter = new RecyclerFilterAdapter<ClubNews, ClubNewsListHolder>(news, R.layout.item_cell_news_collapsed, ClubNewsListHolder.class) {

            @Override
            protected void populateViewHolder(ClubNewsListHolder viewHolder, final ClubNews model, final int position) {
                viewHolder.setData(colorClub, model,
                        newsModuleContext.typeImage,
                        newsModuleContext.showLike,
                        newsModuleContext.showIconComments,
                        newsModuleContext.pathLike,
                        newsModuleContext.pathUnlike,
                        newsModuleContext.pathComments, new ClubNewsListHolder.OnItemListener() {
                            @Override
                            public void onSelectNews(ClubNews clubNews) {
                                if (clubNews != null) {
                                    String nameSelected = "";
                                    if (sectionSelected != null && !TextUtils.isEmpty(sectionSelected.name)) {
                                        nameSelected = sectionSelected.name;
                                    }
                                    setAnalyticsViewItem(clubNews.idNews, clubNews.title, nameSelected, "news", "select_content");
                                    // The full backing list is passed along with the position the
                                    // holder had when it was bound.
                                    setIntentNews(position, news);
                                }
                            }

                            @Override
                            public void onLikeUnlikeNews(ClubNews clubNews) {
                                if (clubNews != null) {
                                    setActionLike(clubNews, position);
                                }
                            }
                        }
                );
            }
        };
        listView.setAdapter(mAdapter);
    }

    /**
     * A partir de una noticia seleccionada se inicia la vista detalle noticia.
     *
     * @param position posicion de la noticia seleccionada.
     * @param news     Lista de noticias cargadas.
     */
    private void setIntentNews(final int position, List<ClubNews> news) {
        Intent intent = new Intent(getActivity(), ClubNewsDetailActivity.class);
        // The detail screen receives the whole list through the shared NewModuleContext, and only
        // the index through the intent. That index must therefore refer to this same list.
        NewModuleContext.getInstance().setNewsList(news);
        NewModuleContext.getInstance().setNewsConfig(newsConfig);
        intent.putExtra("NEW_DETAIL_PARAM_INDEX", position);
        startActivityForResult(intent, SHOW_DETAIL_NEW);

    }

    /**
     * Al volver del detalle de noticia se refresca el listado.
     *
     * @param requestCode codigo enviado, identifica la accion realiza
     * @param resultCode  Codigo de estado resultante de la actividad hija
     * @param data        datos devueltos por la actividad hija
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refreshed whatever the result code, since the detail screen may have changed
        // the shared news items.
        if (requestCode == SHOW_DETAIL_NEW) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Gestiona la descarga de las secciones
     */
    public void getSections() {
        backgroundExecutor.execute(() -> {
            if (getActivity() == null || !isAdded() || actions == null || newsModuleContext == null) {
                return;
            }
            // Sections are reset before the request. During the download, or after a failed one,
            // findSectionById returns null and news get no tag.
            sections = null;
            showProgressDialog(true);
            try {
                sections = service.getSectionContent(
                        actions.actionGetSections,
                        member.idMember,
                        newsModuleContext.getIdModuleSelected());

                if (sections == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                } else {
                    String nameTypeUserSection = getString(R.string.section_content_mynews);
                    //Nombre de la seccion especial. En caso de que no se establezca ningun nombre se usara el previamente definido.
                    if (!TextUtils.isEmpty(newsModuleContext.nameSection)) {
                        nameTypeUserSection = newsModuleContext.nameSection;
                    }
                    //Agrega a la fuerza la seccion propia.
                    sections.add(0, new ClubSection("SECTION_USER_ID", nameTypeUserSection, null));
                    showAppSections();
                }
            } catch (java.lang.IllegalStateException ise) {
                ise.printStackTrace();
            } catch (IOException ex) {
                showDialogResponse(getString(R.string.server_not_found));
            } catch (NewsServiceClientRetrofit.TimeOutException ex) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (NewsServiceClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }
        });
    }

    /**
     * Gestion la descarga de las noticias, al obtener la informacion la envia al metodo setListAdapter
     * Carga la información desde la acción getNews, teniendo como parametros el identificador del socio, token de microsoft y el id de la seccion seleccionada, si es que corresponde
     */
    public void getNews() {
        backgroundExecutor.execute(() -> {
            if (actions == null || newsModuleContext == null ||
                    (mContext != null && mContext.getLoginType().equals("microsoft") && TextUtils.isEmpty(msToken))) {
                return;
            }
            showProgressDialog(true);
            List<ClubNews> newsResult = null;
            try {
                // An empty section id is sent as null rather than as an empty string.
                String sectionId = (sectionSelected != null && !TextUtils.isEmpty(sectionSelected.id)) ? sectionSelected.id : null;
                newsResult = service.getNews(actions.actionGetNews, member.idMember,
                        sectionId, newsModuleContext.getIdModuleSelected(), msToken, null);
                //Funcion que le coloca su respectivo nombre de seccion a las noticias.
                setTagNewsUser(newsResult);
                if (newsResult == null) {
                    showDialogResponse(getString(R.string.server_not_found));
                }
            } catch (java.lang.IllegalStateException ise) {
                ise.printStackTrace();
            } catch (IOException ex) {
                showDialogResponse(getString(R.string.server_not_found));
            } catch (NewsServiceClientRetrofit.TimeOutException ex) {
                showDialogResponse(getString(R.string.server_error_response));
            } catch (NewsServiceClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }

            // This runs after failures too, with newsResult null. That hides the progress view and
            // empties the list instead of keeping old items.
            setListAdapter(newsResult);
        });
    }

    /**
     * Asigna a cada noticia el nombre de su seccion como etiqueta.
     *
     * @param news noticias provenientes del servicio
     */
    private void setTagNewsUser(List<ClubNews> news) {
        if (news != null) {
            for (ClubNews clubNews : news) {
                if (!TextUtils.isEmpty(clubNews.idSection)) {
                    ClubSection clubSection = findSectionById(clubNews.idSection);
                    if (clubSection != null) {
                        clubNews.tagName = clubSection.name;
                    }
                }
            }
        }
    }

    /**
     * Muestra el scroll de las seccion de las noticias
     */
    private void showSectionScroll() {
        if (sectionScrollView != null) {
            // For a NEWS submodule the scroll stays hidden whatever the module configuration says.
            if (submoduleInfo != null && submoduleInfo.typeSubModule.equals(ClubSubType.NEWS)) {
                sectionScrollView.setVisibility(View.GONE);
            } else if (newsConfig != null) {
                // Only the exact type "SeccionHeader" shows the scroll.
                sectionScrollView.setVisibility(newsConfig.getTypeSection().equals("SeccionHeader") ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Se carga la lista de las noticias obtenidas
     *
     * @param news contenedor noticias desde el servicio
     */
    public void setListAdapter(List<ClubNews> news) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            showProgressDialog(false);
            showSectionScroll();

            // Detalle de noticia especifica.
            if (showDetail) {
                ClubNews detailNew = findNewById(idElement, news);
                if (detailNew != null) {
                    // The flag is cleared only when the requested news is present in this result.
                    // If it is not found, the next load tries again. The early return leaves the
                    // visible list untouched, so on the first load it stays empty behind the
                    // detail screen.
                    showDetail = false;//Se revisa solo una vez.
                    // The position is looked up in the result list just passed in, which is also
                    // the list handed to the detail screen. Here findNewById has already matched,
                    // so the 0 fallback is not used.
                    setIntentNews(findNewPositionById(idElement, news), news);
                    return;
                }
            }

            if (submoduleInfo != null && submoduleInfo.typeSubModule.equals(ClubSubType.NEWS) && submoduleInfo.secNews != null && news != null) {
                // Matches are grouped by the order of secNews, then by server order within each
                // group. A news item appears once for each subsection entry that shares its
                // idSection.
                List<ClubNews> newsSelected = new ArrayList<>();
                for (ClubSubSec subSec : submoduleInfo.secNews) {
                    for (ClubNews news1 : news) {
                        if (news1.idSection != null && news1.idSection.equals(subSec.idNewSection)) {
                            newsSelected.add(news1);
                        }
                    }
                }
                cleanAddList(newsSelected);
            } else {
                cleanAddList(news);
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Se carga la lista (local) de las noticias despues de limpiar los datos previos, evitando ver datos repetidos por acumulacion de envios al servicio.
     *
     * @param newsResult notias obtenidas desde el servicio.
     */
    private void cleanAddList(List<ClubNews> newsResult) {
        // The list is cleared and refilled in place because it is the same instance handed to the
        // adapter in setupAdapter. When news is null, this leaves the screen with an empty list.
        if (news != null) {
            news.clear();
            if (newsResult != null) {
                news.addAll(newsResult);
            }
        }
    }

    /**
     * Actualiza localmente el estado del like y el contador de likes de una noticia.
     *
     * @param clubNews noticia a la que se quiere contabilizar un like
     */
    public void setLikeLogic(final ClubNews clubNews, final int position) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            try {
                // The count is adjusted only when likesCount is not null. Any exception here is
                // swallowed so that a failed local update leaves the list as it was.
                clubNews.showLike = (clubNews.hasMakeLike() ? "N" : "S");
                if (clubNews.likesCount != null) {
                    clubNews.likesCount = clubNews.hasMakeLike() ? (clubNews.likesCount + 1) : (clubNews.likesCount - 1);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {

            }
        });
    }

    /**
     * Gestiona la accion de likes las noticias
     *
     * @param clubNews noticia que se quiere aplicar el like
     * @param position posicion del item (noticia) en el listado general de noticias
     */
    public void setActionLike(final ClubNews clubNews, final int position) {
        backgroundExecutor.execute(() -> {

            if (actions == null || newsModuleContext == null || member == null) {
                return;
            }
            showProgressDialog(true);
            try {
                Map<String, String> mapParams = new HashMap<>();
                mapParams.put("action", actions.actionSetLikeNews);
                mapParams.put(mContext.getKeyParamWSUserId(), member.idMember);
                mapParams.put("IDNoticia", clubNews.idNews);
                mapParams.put("IDModulo", newsModuleContext.getIdModuleSelected());
                // The request asks for the opposite of the current like state. The local state and
                // count change only after the server reports status true.
                mapParams.put("HacerLike", clubNews.hasMakeLike() ? "N" : "S");

                ClubServerResponse serverResponse = service.sendPostAction(mapParams);
                if (serverResponse != null && serverResponse.status) {
                    setLikeLogic(clubNews, position);
                }
            } catch (IOException | NewsServiceClientRetrofit.TimeOutException ex) {
                showDialogResponse(getString(R.string.conection_error));
            } catch (NewsServiceClientRetrofit.ServerDataException ex) {
                showDialogResponse(ex.getMessage());
            }
            // Progress is hidden on every path here, including errors.
            showProgressDialog(false);
        });
    }

    /*
     *Funcion que devuelve la posicion de la noticia dentro del listado dado su id, o 0 si no la encuentra.
     *@return int con la posicion de la noticia.
     */
    private int findNewPositionById(String idNew, List<ClubNews> newsList) {
        if (newsList != null && newsList.size() != 0) {
            if (!TextUtils.isEmpty(idNew)) {
                for (int i = 0; i < newsList.size(); i++) {
                    if (newsList.get(i).idNews.equals(idNew)) {
                        return i;
                    }
                }
            }
        }

        // Returns 0 both for the first item and for a missing id. Callers must check for existence
        // first.
        return 0;
    }

    /**
     * Encuentra una noticia dado un id en la listaNoticias seleccionada.
     *
     * @param idNew especifica la noticia para desplegar sus detalles.
     * @return Noticia encontrado por id, si no lo encuentra devuelve null.
     */
    private ClubNews findNewById(String idNew, List<ClubNews> newsList) {
        if (newsList != null && newsList.size() != 0) {
            if (!TextUtils.isEmpty(idNew)) {
                for (ClubNews clubNews : newsList) {
                    if (clubNews.idNews.equals(idNew)) {
                        return clubNews;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Encontra una seccion selecionada dado su identificador.
     *
     * @param idSection id de la seccion seleccionada.
     * @return devuelve la seccion por id
     */
    public ClubSection findSectionById(String idSection) {
        if (sections == null) {
            return null;
        }
        for (ClubSection clubSection : sections) {
            if (clubSection.id.equals(idSection)) {
                return clubSection;
            }
        }
        return null;
    }

    /**
     * Añade el nombre de las secciones
     */
    public void showAppSections() {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            // A screen left while its sections loaded has nothing to draw them on.
            if (!isAdded()) {
                return;
            }
            showProgressDialog(false);
            if (sections != null && sectionScrollView != null) {
                sectionScrollView.inflateScrollView(sections, getActivity(), this);
            }
            showSectionScroll();
            // getNews is submitted from the UI thread to the single-thread executor, so it starts
            // only after the getSections task has returned. This guarantees sections are loaded
            // before setTagNewsUser looks them up.
            getNews();
        });
    }

    /**
     * Llama la funcion para la carga de las secciones
     */
    public void getUISections() {
        if (getActivity() == null) {
            return;
        }

        // Only the submission happens on the UI thread; the download itself runs on
        // backgroundExecutor.
        getActivity().runOnUiThread(() -> getSections());
    }

    public void goToSearchNews() {
        Intent intent = new Intent(getActivity(), ClubNewsSearchableActivity.class);
        NewModuleContext.getInstance().setNewsConfig(newsConfig);
        // This may be null when login is not with Microsoft or no token has arrived yet.
        NewModuleContext.getInstance().setMsToken(msToken);
        startActivity(intent);
    }

    /**
     * Cierra el backgroundExecutor cuando se cierra el fragment
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but does not interrupt them. Any later execute call is
        // rejected, so getNews and setActionLike must not be reached after onDestroy.
        if (backgroundExecutor != null && !backgroundExecutor.isShutdown()) {
            backgroundExecutor.shutdown();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Interface del boton de las secciones
     * Cuando se da click en una seccion, nos da la posicion de la seccion seleccionada
     *
     * @param sectionSelected posicion de la seccion seleccionada
     */
    @Override
    public void onSectionButtonClicked(int sectionSelected) {
        // NEWS submodules ignore section clicks, which matches the scroll being hidden for them.
        if (submoduleInfo != null && submoduleInfo.typeSubModule.equals(ClubSubType.NEWS)) {
            return;
        }
        // En caso de trabajar con secciones de encabezado se obtiene de aquí la seccion y nos permite realizar el nuevo llamado con esa seccion.
        if (newsConfig != null && newsConfig.getTypeSection().equals("SeccionHeader")) {
            // The clicked index is read from sections, which includes the user section at position
            // 0. Outside header mode the selection is not changed, and the reload repeats the
            // previous section.
            this.sectionSelected = sections.get(sectionSelected);
        }
        getNews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContext != null && mContext.getLoginType().equals("microsoft") && msManager != null) {
            msManager.onResume();
        }
    }

    @Override
    public void MSSilentAuthenticationSuccess(IAuthenticationResult authenticationResult) {
        // The token is stored before getNews so that its Microsoft check passes.
        msToken = authenticationResult.getAccessToken();
        getNews();
    }

    @Override
    public void MSOnLoadAccount(IAccount myAccount) {
        if (msManager != null) {
            if (myAccount != null) {
                showToastMesagge("MS cargando la cuenta ");
                msManager.callApiAdquireSilentToken();
            } else {
                callLogoutSessionManager(getString(R.string.microsoft_account_not_valid));
            }
        }
    }


    /**
     * Funcion que cierra la sesion del usuario de la aplicacion
     *
     * @param message mensaje a mostrar al usuario
     */
    private void callLogoutSessionManager(String message) {
        try {
            if (mContext != null && mContext.getLoginType().equals("microsoft")) {
                showToastMesagge(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (mContext != null && mContext.getLoginType().equals("microsoft") && getActivity() != null) {
            try {
                // The session is closed only when the host activity implements the listener. If
                // closing throws, a dialog is shown instead.
                if (getActivity() instanceof SessionManager.SessionManagerCallCloseSessionUnathorizedListener) {
                    ((SessionManager.SessionManagerCallCloseSessionUnathorizedListener) getActivity()).closeSessionUnathorized();
                }
            } catch (Exception ex) {
                showMessageOneButton(getString(R.string.microsoft_account_not_valid_try_login_again), R.string.dialog_ok, null);
            }
        }
    }

    @Override
    public void MSOnDisplayGraphResult(JSONObject graphResponse) {

    }

    @Override
    public void MSOnDisplayError(Exception exception) {
        // MSAL raises this when the token cannot be obtained silently, so the interactive request
        // is tried before logging out. Any other error ends the session.
        if (exception instanceof MsalUiRequiredException) {
            if (msManager != null) {
                msManager.callApiAdquireToken();
            }
        } else {
            callLogoutSessionManager(getString(R.string.microsoft_account_not_valid) + " " + exception.getMessage());
        }
    }

    @Override
    public void MSOnAuthenticateSuccess(IAccount account, IAuthenticationResult authenticationResult) {
        // Same as the silent path: store the token first, then retry the load that was skipped.
        msToken = authenticationResult.getAccessToken();
        getNews();
    }

    @Override
    public void MSOnSingOut() {

    }
}
