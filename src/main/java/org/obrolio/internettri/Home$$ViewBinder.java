/*
 * ButterKnife binder for Home. It finds each view that Home marks with @Bind in the given source
 * and casts it into the matching field. unbind clears those fields again. Each field is handled
 * the same way, so adding a bound view in Home means adding one find-and-cast pair here and one
 * null assignment in unbind.
 */
package org.obrolio.internettri;

import android.view.View;

import butterknife.ButterKnife;

public class Home$$ViewBinder<T extends Home> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error naming the quoted field when the id is missing from source.
   * castView casts to the target field's declared type, so a layout view of another class fails
   * here rather than later in Home.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_aktif_sampai, "field 'tv_aktif_sampai'");
    target.tv_aktif_sampai = finder.castView(view, R.id.tv_aktif_sampai, "field 'tv_aktif_sampai'");
    view = finder.findRequiredView(source, R.id.tv_jenis_kartu, "field 'tv_jenis_kartu'");
    target.tv_jenis_kartu = finder.castView(view, R.id.tv_jenis_kartu, "field 'tv_jenis_kartu'");
    view = finder.findRequiredView(source, R.id.tv_nomor, "field 'tv_nomor'");
    target.tv_nomor = finder.castView(view, R.id.tv_nomor, "field 'tv_nomor'");
    view = finder.findRequiredView(source, R.id.tv_quota_malam, "field 'tv_quota_malam'");
    target.tv_quota_malam = finder.castView(view, R.id.tv_quota_malam, "field 'tv_quota_malam'");
    view = finder.findRequiredView(source, R.id.tv_quota_plus, "field 'tv_quota_plus'");
    target.tv_quota_plus = finder.castView(view, R.id.tv_quota_plus, "field 'tv_quota_plus'");
    view = finder.findRequiredView(source, R.id.tv_quota_voice, "field 'tv_quota_voice'");
    target.tv_quota_voice = finder.castView(view, R.id.tv_quota_voice, "field 'tv_quota_voice'");
    view = finder.findRequiredView(source, R.id.tv_quota_sms, "field 'tv_quota_sms'");
    target.tv_quota_sms = finder.castView(view, R.id.tv_quota_sms, "field 'tv_quota_sms'");
    view = finder.findRequiredView(source, R.id.tv_sisa_pulsa, "field 'tv_sisa_pulsa'");
    target.tv_sisa_pulsa = finder.castView(view, R.id.tv_sisa_pulsa, "field 'tv_sisa_pulsa'");
    // The ads container is bound like the text views and later receives the banner from AdMob.
    view = finder.findRequiredView(source, R.id.ads, "field 'ads'");
    target.ads = finder.castView(view, R.id.ads, "field 'ads'");
  }

  /**
   * Nulls the same nine fields bound above, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_aktif_sampai = null;
    target.tv_jenis_kartu = null;
    target.tv_nomor = null;
    target.tv_quota_malam = null;
    target.tv_quota_plus = null;
    target.tv_quota_voice = null;
    target.tv_quota_sms = null;
    target.tv_sisa_pulsa = null;
    target.ads = null;
  }
}
