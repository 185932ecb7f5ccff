/*
 * Shows one PQR, picked by the id in the launch intent, with its answers in a list. From that list
 * the user can post a reply with at most one file or image attached, pick a new state, or send a
 * rating. onCreate picks a pair of server action names from the type extra and the user type, then
 * queues the PQR load and the states load on one single-threaded executor, so they run one after
 * the other in that order. Results reach the UI through runOnUiThread, where fillListPQRInfo
 * builds the ClubPQRAnswersAdapter. Its callbacks then drive state selection, attachments, replies
 * and ratings.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubPQRAnswersAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.net.RetrofitUtils;
import clubs.zerotwo.com.miclubapp.net.pqr.PQRServiceClientRetrofit;
import clubs.zerotwo.com.miclubapp.net.pqr.PQRServiceClientRetrofit.PayloadTooLargeException;
import clubs.zerotwo.com.miclubapp.net.pqr.PQRServiceClientRetrofit.ServerDataException;
import clubs.zerotwo.com.miclubapp.net.pqr.PQRServiceClientRetrofit.TimeOutException;
import clubs.zerotwo.com.miclubapp.utils.FileValidationUtils.FileValidationResult;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.PQRModuleContext;

import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static clubs.zerotwo.com.miclubapp.utils.FileValidationUtils.validatePerFileSize;
import static clubs.zerotwo.com.miclubapp.utils.FileValidationUtils.validateTotalSize;

public class ClubPQRDetailActivity extends ClubesActivity
		implements ClubPQRAnswersAdapter.ClubPQRSendAnswerListener {

	/**
	 * Intent extra holding the PQR id, also reused as the key for the id in saved instance state.
	 */
	public static final String PQR_DETAIL_PARAM = "PQR_DETAIL_PARAM";
	/**
	 * Int intent extra, defaulting to 0, that picks the save/get action pair in onCreate and
	 * controls whether a state is sent with a reply.
	 */
	public static final String PQR_TYPE_PARAM = "PQR_TYPE_PARAM";
	/**
	 * Request code for the state picker, matched in onActivityResult.
	 */
	private static final int REQUEST_STATES_TYPE = 777;

	ClubPQR mPQR;
	String mIdPQR;

	ClubMember mMember;

	/**
	 * Filled by getStates; stays null if that load fails, which is why showStates and
	 * onActivityResult check for null.
	 */
	List<ClubPQRState> mStates;

	View mServiceProgressView;

	RelativeLayout parentLayout;
	ListView listView;

	PQRModuleContext moduleContext;

	int type;
	PQRServiceClientRetrofit service;
	ClubPQRAnswersAdapter mAdapter;
	/**
	 * Set from the state picker and sent as IDPqrEstado only when type is not 0.
	 */
	ClubPQRState stateSelected;

	/**
	 * Server action names chosen in onCreate; actionGet is used by getPQR and actionSave by
	 * setPQR.
	 */
	String actionSave, actionGet;

	/**
	 * The attachment setters below clear the other field, so at most one of choosenFile and
	 * choosenImage is set at a time.
	 */
	ChosenFile choosenFile;
	ChosenImage choosenImage;

	ClubPQRConfig config;

	/**
	 * One worker thread, so queued loads and posts run in submission order and never overlap; it
	 * is shut down in onDestroy.
	 */
	private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_club_generic_list);
		parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
		mServiceProgressView = findViewById(R.id.mServiceProgressView);

		listView = (ListView) findViewById(R.id.listView);

		// Points the inherited layout and progress fields at this screen's views, so base-class
		// helpers such as showProgressDialog act on them.
		parentClubLayout = parentLayout;
		mProgressView = mServiceProgressView;

		setupClubInfo(true, null);

		moduleContext = PQRModuleContext.getInstance();
		service = new PQRServiceClientRetrofit(this);

		listView.setItemsCanFocus(true);

		mIdPQR = getIntent().getStringExtra(PQR_DETAIL_PARAM);
		type = getIntent().getIntExtra(PQR_TYPE_PARAM, 0);

		config = moduleContext.getConfig();

		// For example, type 1 gives setpqrrespuestaparasocio / getpqrsociofuncionario, and type 0
		// for an "Empleado" user switches to the funcionario actions; any other type leaves both
		// names null.
		switch (type) {
			case 2:
				actionSave = "setpqrrespuestaparafuncionario";
				actionGet = "getpqrasignadafuncionario";
				break;
			case 1:
				actionSave = "setpqrrespuestaparasocio";
				actionGet = "getpqrsociofuncionario";
				break;
			case 0:
				actionSave = "setpqrrespuesta";
				actionGet = "getpqrsocio";
				if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
					actionSave = "setpqrrespuestafuncionario";
					actionGet = "getpqrfuncionario";
				}
		}

		// The PQR is fetched only when there is a non-empty id and a member with an id, but states
		// are loaded in every case.
		if (!TextUtils.isEmpty(mIdPQR)) {
			mMember = mContext.getMemberInfo(null);
			if (mMember != null && !TextUtils.isEmpty(mMember.idMember)) {
				getPQR();
			}
		}

		getStates();
	}

	public void getStates() {
		// Any failure leaves mStates as it was (null on the first load), so the state picker then
		// simply does not open.
		backgroundExecutor.execute(() -> {
			showProgressDialog(true);
			try {
				mStates = service.getPQRStates(moduleContext.getIdModule());
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException | TimeOutException | ServerDataException e) {

			}
			showProgressDialog(false);
		});
	}

	public void getPQR() {
		// A null result shows the server error dialog, network failures show the connection
		// dialog, and ServerDataException shows its own message. After any of these, the progress
		// view is hidden and the list is rebuilt.
		backgroundExecutor.execute(() -> {
			showProgressDialog(true);
			try {
				mPQR = service.getPQRById(this, mMember.idMember, mIdPQR, actionGet, moduleContext.getIdModule());
				if (mPQR == null)
					runOnUiThread(() -> showDialogResponse(getString(R.string.server_error)));
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException | TimeOutException e) {
				runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
			} catch (ServerDataException e) {
				runOnUiThread(() -> showDialogResponse(e.getMessage()));
			}

			runOnUiThread(() -> {
				showProgressDialog(false);
				fillListPQRInfo();
			});
		});
	}

	/**
	 * Opens the picker only once the states have loaded; before that, tapping the type cell does
	 * nothing.
	 */
	public void setType() {
		if (mStates != null)
			showStates();
	}

	public void showStates() {
		runOnUiThread(() -> {
			if (mStates != null && mStates.size() > 0) {
				// Names are copied in list order so that the index returned by the picker maps
				// straight back to mStates.
				String[] states = new String[mStates.size()];

				for (int i = 0; i < mStates.size(); i++) {
					states[i] = mStates.get(i).name;
				}

				showIntentList(ClubPQRDetailActivity.this, states, null, REQUEST_STATES_TYPE);
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		showProgressDialog(false);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_STATES_TYPE && mStates != null) {
				// The picker returns the chosen row index as a string, e.g. "2" selects the third
				// state, which the adapter then shows in its row.
				int selected = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
				stateSelected = mStates.get(selected);
				mAdapter.setStateSelected(stateSelected);
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * The total attachment size is checked on the UI thread before anything is queued. A chosen
	 * file wins over an image, and with no attachment an empty list is validated.
	 */
	public void setPQR(final String comentario) {
		ChosenFile chosenFile = this.choosenFile != null ? this.choosenFile 
			: this.choosenImage != null ? this.choosenImage : null;
		FileValidationResult currentValidation = validateTotalSize(config != null ? config.fileValidationConfig : null,
			chosenFile != null ? Collections.<ChosenFile>singletonList(chosenFile) : Collections.<ChosenFile>emptyList());

		if (!currentValidation.valid) {
			showToastMesagge(Utils.getStringText(getString(R.string.file_size_error_total), currentValidation.errorMessage));
			return;
		}
		// If no member info is available, the task does nothing and shows no progress.
		backgroundExecutor.execute(() -> {
			if (mContext != null && mContext.getMemberInfo(null) != null) {
				runOnUiThread(() -> showProgressDialog(true));
				try {
					Map<String, String> mapPost = new HashMap<>();
					mapPost.put("action", actionSave);
					mapPost.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
					mapPost.put("IDModulo", moduleContext.getIdModule());
					mapPost.put("IDPqr", mIdPQR);
					mapPost.put("Comentario", comentario);
					// A state is added only for types 1 and 2, and only once one has been picked.
					if (type != 0 && stateSelected != null)
						mapPost.put("IDPqrEstado", stateSelected.idStatus);

					ClubServerResponse response;
					// Either attachment goes as a single multipart part named "Archivo"; with
					// none, a plain post is sent.
					if (this.choosenFile != null) {
						response = service.sendPostActionFiles(mapPost, Collections.singletonList(RetrofitUtils.createMultipartParam(this.choosenFile, "Archivo")));
					} else if (this.choosenImage != null) {
						response = service.sendPostActionFiles(mapPost, Collections.singletonList(RetrofitUtils.createMultipartParam(this.choosenImage, "Archivo")));
					} else {
						response = service.sendPostAction(mapPost);
					}
					// Clearing happens only after the send returns without an exception, so after
					// a failure the attachment stays set for the next attempt.
					this.choosenFile = null;
					this.choosenImage = null;

					// Pressing OK reloads the PQR so the new answer appears in the list.
					if (response != null && response.message != null) {
						runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
							@Override
							public void doButtonPositive() {
								getPQR();
							}

							@Override
							public void doButtonNegative() {
							}
						}));
					}
				} catch (IOException e) {
					runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
				} catch (TimeOutException e) {
					runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
				} catch (ServerDataException e) {
					runOnUiThread(() -> showDialogResponse(e.getMessage()));
				} catch (PayloadTooLargeException e) {
					// The generic size message comes from config and may be null, which is passed
					// through to Utils.getStringText as is.
					String generic = config != null && config.fileValidationConfig != null ? config.fileValidationConfig.errorMessageGeneric : null;
					runOnUiThread(() -> showDialogResponse(Utils.getStringText(getString(R.string.file_size_error_generic), generic)));
				}

				// Reached after success and after every caught failure, so the progress view is
				// always hidden.
				runOnUiThread(() -> showProgressDialog(false));
			}
		});
	}

	/**
	 * Posts the rating as a decimal string with the comment; the action depends on whether the
	 * user is an "Empleado", and pressing OK on the server's message closes the screen.
	 */
	public void setRating(int calificacion, String comentario) {
		backgroundExecutor.execute(() -> {
			if (mContext != null && mContext.getMemberInfo(null) != null) {
				runOnUiThread(() -> showProgressDialog(true));
				try {
					Map<String, String> mapPost = new HashMap<>();
					if (mContext.getUserType().equalsIgnoreCase("Empleado"))
						mapPost.put("action", "setcalificacionpqrfuncionario");
					else
						mapPost.put("action", "setcalificacionpqr");
					mapPost.put(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
					mapPost.put("IDModulo", moduleContext.getIdModule());
					mapPost.put("IDPqr", mIdPQR);
					mapPost.put("Comentario", comentario);
					mapPost.put("Calificacion", calificacion + "");

					ClubServerResponse response = service.sendPostAction(mapPost);
					if (response.message != null) {
						runOnUiThread(() -> showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
							@Override
							public void doButtonPositive() {
								finish();
							}

							@Override
							public void doButtonNegative() {
							}
						}));
					}
				} catch (IOException e) {
					runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
				} catch (TimeOutException e) {
					runOnUiThread(() -> showDialogResponse(getString(R.string.conection_error)));
				} catch (ServerDataException e) {
					runOnUiThread(() -> showDialogResponse(e.getMessage()));
				}

				runOnUiThread(() -> showProgressDialog(false));
			}
		});
	}

	public void fillListPQRInfo() {
		runOnUiThread(() -> {
			if (listView == null) {
				listView.setAdapter(null);
				return;
			}

			// A new adapter is built on each reload, and the screen type is stamped on the PQR
			// first so the adapter can read it; a null PQR leaves the list unchanged.
			if (mPQR != null) {
				mPQR.typePqr = type;
				mAdapter = new ClubPQRAnswersAdapter(ClubPQRDetailActivity.this, colorClub, mPQR, config);
				listView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		});
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the id is kept; the PQR and states are fetched again on recreation.
		outState.putString(PQR_DETAIL_PARAM, mIdPQR);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mIdPQR = savedInstanceState.getString(PQR_DETAIL_PARAM);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown accepts no new tasks but lets queued ones finish.
		backgroundExecutor.shutdown();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClickAnswerCell(String answer) {
		// The reply is sent when Utils.checkShowServiceField accepts hideComment, even if it is
		// empty, or when the answer is non-empty; otherwise a comment-required dialog is shown.
		if (Utils.checkShowServiceField(mPQR.hideComment) || !TextUtils.isEmpty(answer))
			setPQR(answer);
		else
			showDialogResponse(getString(R.string.comment_required));
	}

	@Override
	public void onClickRatingCell(final float rating, final String comentario) {
		// When that check rejects hideRating, a rating below 1 is refused and any other value
		// needs confirmation. Otherwise it is sent at once. The rating is truncated, so 3.5 is
		// sent as 3.
		if (!Utils.checkShowServiceField(mPQR.hideRating))
			if (rating < 1)
				showMessageOneButton(getString(R.string.rating_zero_error), R.string.dialog_ok, null);
			else
				showMessageTwoButton(String.format(getString(R.string.sure_rating), (int) rating + ""), R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
					@Override
					public void doButtonPositive() {
						setRating((int) rating, comentario);
					}

					@Override
					public void doButtonNegative() {
					}
				});
		else
			setRating((int) rating, comentario);
	}

	@Override
	public void onClickSelectType() {
		setType();
	}

	@Override
	public void onOpenFile(String filePath) {
		super.onOpenFile(filePath);
	}

	@Override
	public void onClickAddPhotoComment() {
		setDialogSelectFileOrImage(0);
	}

	@Override
	public void onClickCancelPhotoButton() {
		// Both the image and any chosen file are cleared.
		if (choosenImage != null) {
			choosenImage = null;
		}
		choosenFile = null;
		mAdapter.setPathPhoto(null, null);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setCurrentFile(ChosenFile addrFile) {
		// A null pick is ignored. A file that fails the per-file size check leaves the earlier
		// attachment in place; an accepted file replaces any image and is labelled with its
		// display name.
		if (addrFile == null) return;
		FileValidationResult currentValidation = validatePerFileSize(config != null ? config.fileValidationConfig : null, addrFile);
		if (!currentValidation.valid) {
			showToastMesagge(Utils.getStringText(getString(R.string.file_size_error_per_file), currentValidation.errorMessage));
			return;
		}
		this.choosenFile = addrFile;
		this.choosenImage = null;
		String nameFile = getString(R.string.file) + addrFile.getDisplayName();
		mAdapter.setPathPhoto(null, nameFile);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setCurrentPhotoTakePath(ChosenImage mCurrentPhotoPath) {
		if (mCurrentPhotoPath == null) return;
		FileValidationResult currentValidation = validatePerFileSize(config != null ? config.fileValidationConfig : null, mCurrentPhotoPath);
		if (!currentValidation.valid) {
			showToastMesagge(Utils.getStringText(getString(R.string.file_size_error_per_file), currentValidation.errorMessage));
			return;
		}
		this.choosenImage = mCurrentPhotoPath;
		this.choosenFile = null;
		String filePath = "file:///" + mCurrentPhotoPath.getThumbnailPath();
		mAdapter.setPathPhoto(filePath, null);
		mAdapter.notifyDataSetChanged();
	}

}
