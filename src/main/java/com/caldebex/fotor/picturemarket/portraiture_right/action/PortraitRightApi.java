/*
 * Wraps the portrait-right network calls and the confirmation dialogs that start them. Each
 * request method reads the access token from the active Session, reports onStart to the optional
 * callback, starts an ApiRequest call and keeps the returned Request in one shared field, then
 * relays the server's answer as onSuccess or onError. Because every call overwrites that field,
 * cancelRequest reaches only the most recently started request. The three show...Dialog methods
 * build a FotorAlertDialog under one shared tag, and its positive button calls associateRight,
 * deleteRight or removeAssociation with the same callback.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.action;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PlainUrlDataResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.ReleaseDetailResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.RightListResponseData;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.app.FotorAlertDialog;

public class PortraitRightApi {

    /**
     * Set to null only by cancelRequest; a finished request stays referenced until the next call
     * replaces it.
     */
    private Request request;
    /**
     * Read only when the associate dialog's positive button is pressed; when true, no request is
     * sent and the callback is told of success at once.
     */
    private boolean alreadyAssociated;

    public void setAlreadyAssociated(boolean alreadyAssociated) {
        this.alreadyAssociated = alreadyAssociated;
    }

    public void associateRight(Context context, final int modelReleaseId, final int photoId, final int rightId, final OperationCallback callback) {
        // The token is read before onStart, so anything thrown while getting the session happens
        // before the callback hears of the call.
        final String token = Session.getActiveSession().getAccessToken().access_token;
        // The callback is optional in every request method; null skips every notification,
        // including the relayed result.
        if (callback != null) {
            callback.onStart();
        }

        // The boolean argument is false only when rightId is -1, so -1 marks the case without an
        // existing right; the returned request is stored so cancelRequest can stop it.
        request = ApiRequest.associatePortraitRight(context, token, modelReleaseId, photoId, rightId, rightId != -1,
                new ApiCenter.Callback2<BaseModel>() {
                    @Override
                    public void onSuccessed(BaseModel response) {
                        // The BaseModel body is not passed on; an OperationCallback only learns
                        // that the call succeeded.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if (callback != null) {
                            callback.onError(errMsg);
                        }
                    }
                });
    }

    public void resendRight(Context context, final int rightId, final DataCallback<PlainUrlDataResponse> callback) {
        final String token = Session.getActiveSession().getAccessToken().access_token;
        if (callback != null) {
            callback.onStart();
        }

        // Unlike the operation calls, the parsed PlainUrlDataResponse is handed to the caller as
        // received.
        request = ApiRequest.resendPortraitRight(context, token, rightId, new ApiCenter.Callback2<PlainUrlDataResponse>() {
            @Override
            public void onSuccessed(PlainUrlDataResponse response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (callback != null) {
                    callback.onError(errMsg);
                }
            }
        });
    }

    public void deleteRight(Context context, final int rightId, final OperationCallback callback) {
        final String token = Session.getActiveSession().getAccessToken().access_token;
        if (callback != null) {
            callback.onStart();
        }

        // Called directly or from the delete dialog's positive button; the BaseModel response is
        // dropped and only success is reported.
        request = ApiRequest.deletePortraitRight(context, token, rightId, new ApiCenter.Callback2<BaseModel>() {
            @Override
            public void onSuccessed(BaseModel response) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (callback != null) {
                    callback.onError(errMsg);
                }
            }
        });
    }

    public void removeAssociation(Context context, final int rightId, final OperationCallback callback) {
        final String token = Session.getActiveSession().getAccessToken().access_token;
        if (callback != null) {
            callback.onStart();
        }

        // Only the right id is sent to undo a link; no photo or release id is needed here.
        request = ApiRequest.deletePortraitRightAssociation(context, token, rightId, new ApiCenter.Callback2<BaseModel>() {
            @Override
            public void onSuccessed(BaseModel response) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (callback != null) {
                    callback.onError(errMsg);
                }
            }
        });
    }

    /**
     * The request is only cancelled and cleared when isCanceled() is false; otherwise the reference is
     * kept.
     */
    public void cancelRequest() {
        if (request != null) {
            if(!request.isCanceled()) {
                request.cancel();
                // Clearing the field makes a second cancelRequest do nothing until another request
                // is started.
                request = null;
            }
        }
    }

    public void fetchReleaseStatus(Context context, String modelReleaseNumber, final DataCallback<RightListResponseData> callback) {
        final String token = Session.getActiveSession().getAccessToken().access_token;
        if (callback != null) {
            callback.onStart();
        }

        // The release number goes to the batch status lookup as a string, and the whole
        // RightListResponseData reaches onSuccess.
        request = ApiRequest.getModelReleaseStatusBatch(context, token, modelReleaseNumber, new ApiCenter.Callback2<RightListResponseData>() {
            @Override
            public void onSuccessed(RightListResponseData response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (callback != null) {
                    callback.onError(errMsg);
                }
            }
        });
    }

    public void fetchDetail(Context context, int id, final DataCallback<ReleaseDetailResponse> callback) {
        final String token = Session.getActiveSession().getAccessToken().access_token;
        if (callback != null) {
            callback.onStart();
        }

        // The id selects the release whose details are fetched; the result arrives as a
        // ReleaseDetailResponse.
        request = ApiRequest.genPortraitRightDetailUrl(context, token, id, new ApiCenter.Callback2<ReleaseDetailResponse>() {
            @Override
            public void onSuccessed(ReleaseDetailResponse response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (callback != null) {
                    callback.onError(errMsg);
                }
            }
        });
    }

    public void showAssociateDialog(final FragmentActivity activity, FragmentManager fm, final int modelReleaseId,
                                    final int photoId, final int rightId, final OperationCallback callback) {
        // Without a FragmentManager no dialog can be shown, so the call returns and the callback
        // is never invoked.
        if (fm == null) return;
        // Any exception while building or showing the dialog is caught and dropped, leaving no
        // dialog and no callback.
        try {
            // All three dialogs use this one tag, so while any of them is attached a new one is
            // not created and the call has no effect.
            Fragment prev = fm.findFragmentByTag("dlg_tag_portrait_right_alert");
            if (prev == null) {
                final FotorAlertDialog dialog = FotorAlertDialog.newInstance();
                Bundle bundle = new Bundle();
                // The dialog's text and behaviour are passed as arguments under these keys; the
                // message and positive label are app strings, the negative label is the platform
                // cancel text.
                bundle.putCharSequence("MESSAGE", activity.getString(R.string.alert_associate_right_text));
                bundle.putCharSequence("NEGATIVE_BUTTON_TEXT", activity.getText(android.R.string.cancel));
                bundle.putCharSequence("POSITIVE_BUTTON_TEXT", activity.getText(R.string.portrait_right_dialog_associate_text));
                // Touching outside cancels the dialog; cancelling, like the empty negative
                // handler, starts no request.
                bundle.putBoolean("CANCEL_ON_TOUCH_OUTSIDE", true);
                dialog.setArguments(bundle);

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                dialog.setAlertDialogListener(new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {

                    }

                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        // When the photo is already linked, the dialog is dismissed here and
                        // success reported directly, so callback must be non-null on this path.
                        if (alreadyAssociated) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            callback.onSuccess();
                        } else {
                            // Otherwise the full request runs, with onStart, onSuccess and onError
                            // relayed as in associateRight.
                            associateRight(activity, modelReleaseId, photoId, rightId, callback);
                        }
                    }

                    @Override
                    public void onNeutralClick(FotorAlertDialog dialog) {

                    }
                });
                // Shown under the same tag checked above, which keeps a second tap from stacking
                // dialogs.
                dialog.showDialog(fm, "dlg_tag_portrait_right_alert", true);
            }
        } catch (Exception e) {

        }
    }

    public void showDeleteDialog(final FragmentActivity activity, FragmentManager fm, final int rightId, final OperationCallback callback) {
        if (fm == null) return;
        try {
            Fragment prev = fm.findFragmentByTag("dlg_tag_portrait_right_alert");
            if (prev == null) {
                final FotorAlertDialog dialog = FotorAlertDialog.newInstance();
                Bundle bundle = new Bundle();
                bundle.putCharSequence("MESSAGE", activity.getString(R.string.alert_delete_right_text));
                bundle.putCharSequence("NEGATIVE_BUTTON_TEXT", activity.getText(android.R.string.cancel));
                // The positive label is the delete text; pressing it starts deleteRight with the
                // same rightId and callback.
                bundle.putCharSequence("POSITIVE_BUTTON_TEXT", activity.getText(R.string.portrait_right_delete_text));
                bundle.putBoolean("CANCEL_ON_TOUCH_OUTSIDE", true);
                dialog.setArguments(bundle);

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                dialog.setAlertDialogListener(new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {

                    }

                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        deleteRight(activity, rightId, callback);
                    }

                    @Override
                    public void onNeutralClick(FotorAlertDialog dialog) {

                    }
                });
                dialog.showDialog(fm, "dlg_tag_portrait_right_alert", true);
            }
        } catch (Exception e) {

        }
    }

    public void showRemoveAssociationDialog(final FragmentActivity activity, FragmentManager fm, final int rightId, final OperationCallback callback) {
        if (fm == null) return;
        try {
            Fragment prev = fm.findFragmentByTag("dlg_tag_portrait_right_alert");
            if (prev == null) {
                final FotorAlertDialog dialog = FotorAlertDialog.newInstance();
                Bundle bundle = new Bundle();
                bundle.putCharSequence("MESSAGE", activity.getString(R.string.alert_cancel_associate_right_text));
                // Here both button labels are app strings, while the other two dialogs use the
                // platform cancel text for the negative button.
                bundle.putCharSequence("NEGATIVE_BUTTON_TEXT", activity.getText(R.string.right_remove_association_cancel_text));
                bundle.putCharSequence("POSITIVE_BUTTON_TEXT", activity.getText(R.string.right_remove_association_text));
                bundle.putBoolean("CANCEL_ON_TOUCH_OUTSIDE", true);
                dialog.setArguments(bundle);

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                dialog.setAlertDialogListener(new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {

                    }

                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        // Confirming starts the association-removal request; the dialog passes the
                        // caller's callback through unchanged.
                        removeAssociation(activity, rightId, callback);
                    }

                    @Override
                    public void onNeutralClick(FotorAlertDialog dialog) {

                    }
                });
                dialog.showDialog(fm, "dlg_tag_portrait_right_alert", true);
            }
        } catch (Exception e) {

        }
    }
}
