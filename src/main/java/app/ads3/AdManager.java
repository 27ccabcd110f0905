package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dim.moto.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

/**
 * Gerencia todo o ciclo de vida dos anúncios (banners e intersticiais) no jogo.
 * Responsável por carregar anúncios, controlar visibilidade, verificar consentimento
 * de privacidade (GDPR/IAB TCF) e lidar com estados de interação do usuário.
 */
public class AdManager {
	protected AdConfig config;
	private ClickStatistics statistics;
	private Context context;
	private boolean adsEnabled;
	private InterstitialAd interstitialAd;
	private AdView bannerAd;
	private RelativeLayout container;
	private boolean initialized = false;
	private boolean disabledLogged = false;
	private DisplayMetrics displayMetrics;
	private FirebaseAnalytics analytics;
	private ViewGroup fallbackBanner;
	/**
	 * Counts outstanding disableBanner calls; the banner is shown again only when this returns to
	 * 0.
	 */
	private int bannerBarrier = 0;

	/**
	 * Cria uma instância do AdManager com todas as dependências necessárias.
	 *
	 * @param context     contexto da aplicação
	 * @param container   layout onde o banner será inserido
	 * @param config      configuração com IDs dos anúncios
	 * @param paramDisplayMetrics métricas da tela do dispositivo
	 * @param analytics   instância Firebase para registrar eventos
	 * @param adsEnabled  define se anúncios podem ser exibidos
	 */
	public AdManager(Context context, RelativeLayout container,
			AdConfig config, DisplayMetrics paramDisplayMetrics,
			FirebaseAnalytics analytics, boolean adsEnabled) {
		this.context = context;
		this.container = container;
		this.displayMetrics = paramDisplayMetrics;
		this.adsEnabled = adsEnabled;
		this.config = config;
		this.analytics = analytics;
	}

	/**
	 * Returns true if any listed purpose passes, either by purpose legitimate interest plus the
	 * vendor legitimate-interest bit, or by purpose consent plus the vendor consent bit.
	 */
	private boolean hasAnyConsent(List<Integer> ids, String purposeConsents, String purposeInterest,
								  boolean hasVendorConsent, boolean hasVendorLegitimate) {
		for (Integer id : ids) {
			if ((hasConsentFor(purposeInterest, id) && hasVendorLegitimate) ||
					(hasConsentFor(purposeConsents, id) && hasVendorConsent)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Cria o banner e o anexa ao layout informado no construtor.
	 */
	private void loadBanner(){
		if(!checkBannerAllowed()) return;
		String bannerId = config.getBannerUnitId();
		bannerAd = new AdView(context);
		bannerAd.setAdSize(AdSize.BANNER);
		bannerAd.setAdUnitId(bannerId);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
				);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		container.addView(this.bannerAd, adParams);
		bannerAd.setBackgroundColor(0x00000000);

		AdRequest request = createAdRequest();
		bannerAd.loadAd(request);

		bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdClicked() {
				super.onAdClicked();
				analytics.logEvent("ads_clicked", null);
				// onAdClicked() logs ads_clicked and adds a timestamp before isAdAllowed runs, so this event
				// counts toward the limits. statistics is already set, because loadAds creates it
				// before loadBanner.
				statistics.recordClick();
				if(!isAdAllowed(true)){
					replaceBannerWithMyAd(1000);
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);
			}

			@Override
			public void onAdImpression() {
				super.onAdImpression();
				// This only bumps the in-memory counter, which is never persisted.
				statistics.recordImpression();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});

		// Applies any disableBanner call made before the banner existed.
		if(bannerBarrier > 0){
			setBannerVisible(false);
		}
	}

	/**
	 * Carrega o anúncio intersticial.
	 */
	private void loadInterstitial() {
		if(!isReady()) return;
		AdRequest request;
		String intersticialId = config.getInterstitialUnitId();
		// The base AdConfig returns null, so no interstitial loads unless a subclass overrides
		// getInterstitialUnitId.
		if (intersticialId == null || intersticialId.equals("")) {
			return;
		}
		request = createAdRequest();
		InterstitialAd.load(context, intersticialId, request, new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log.i("ADS_interstitial", loadAdError.getMessage());
				// interstitialAd is set only in onAdLoaded(). It is cleared on a load failure, on a show
				// failure and once shown.
				interstitialAd = null;
			}

			@Override
			public void onAdLoaded(InterstitialAd ad) {
				interstitialAd = ad;
				Log.i("ADS_interstitial", "onAdLoaded");

				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						Log.d("ADS_interstitial", "The ad was dismissed.");
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						interstitialAd = null;
						Log.d("ADS_interstitial", "The ad failed to show.");
					}

					@Override
					public void onAdShowedFullScreenContent() {
						interstitialAd = null;
						Log.d("ADS_interstitial", "The ad was shown.");
					}
				});
			}
		});
	}

	/**
	 * Substitui o banner original (AdMob) por um banner fallback personalizado
	 * quando há impedimentos relacionados a impressões ou excesso de cliques.
	 *
	 * @param delayMillis atraso antes de carregar a view alternativa
	 */
	private void replaceBannerWithMyAd(int delayMillis) {
		if(!checkBannerAllowed()) return;
		Bundle paramBundle = new Bundle();
		analytics.logEvent("adfd_loadmyad", paramBundle);
		// Removing and nulling the banner makes setBannerVisible, onPause, onResume and destroy
		// act on the fallback view or do nothing.
		if (this.bannerAd != null) {
			bannerAd.setVisibility(View.GONE);
			ViewGroup parent = (ViewGroup) bannerAd.getParent();
			if (parent != null) {
				parent.removeView(bannerAd);
			}
			bannerAd.destroy();
			bannerAd = null;
		}
		// A delay of 0 inflates on the caller's thread, which from loadAds is the UI thread. Any
		// other delay posts to the main looper.
		if(delayMillis == 0) {
			inflateMyAd();
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			final Runnable r = new Runnable() {
				public void run() {
					inflateMyAd();
				}
			};
			handler.postDelayed(r, delayMillis);
		}
	}

	/**
	 * context must be an Activity because of the runOnUiThread cast.
	 */
	private void setBannerVisible(final boolean visible){
		if(!isReady()) return;
		if(bannerAd != null || fallbackBanner != null){
			Log.w("ADS", "Showing/hiding banner - set visibility to " + (visible ? "true" : "false"));
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The fields are checked again inside the task because they can change before
					// it runs; bannerAd takes precedence over fallbackBanner.
					if(bannerAd != null) {
						bannerAd.setVisibility(visible ? View.VISIBLE : View.GONE);
					} else if(fallbackBanner != null){
						fallbackBanner.setVisibility(visible ? View.VISIBLE : View.GONE);
					}
				}
			});
		}
	}

	/**
	 * Verifica se os anúncios estão prontos, o ID do banner e a dimensão da tela. Banner fica desligado se:
	 * <ul>
	 *     <li>ID do banner estiver vazio;</li>
	 *     <li>A altura da tela não passar do limiar mínimo (350 dp).</li>
	 * </ul>
	 * @return {@code true} se o banner for permitido.
	 * */
	private boolean checkBannerAllowed() {
		if(!isReady()) return false;
		String bannerId = config.getBannerUnitId();

		boolean allowed = true;
		if (bannerId == null || bannerId.equals("")) {
			allowed = false;
		} else {

			int deviceHeightDp = (int) (displayMetrics.heightPixels / displayMetrics.density);
			int deviceWidthDp = (int) (displayMetrics.widthPixels / displayMetrics.density);

			// For example, 700 px at density 2.0 is 350 dp and disables the banner, while 720 px
			// gives 360 dp and passes.
			if (deviceHeightDp <= 350) allowed = false;

			// Logged at most once per instance; an empty unit id is never logged.
			if (!allowed && !disabledLogged) {
				Bundle paramBundle = new Bundle();
				paramBundle.putString("device_height_dp", deviceHeightDp + "dp");
				paramBundle.putString("device_width_dp", deviceWidthDp + "dp");
				paramBundle.putString("device_height_px", displayMetrics.heightPixels + "px");
				paramBundle.putString("device_width_px", displayMetrics.widthPixels + "px");
				analytics.logEvent("ads_banner_disabled", paramBundle);

				disabledLogged = true;
			}
		}

		return allowed;
	}

	/**
	 * Determina se um anúncio (real) pode ser exibido ou se deve ser substituído por banner interno.
	 * A decisão depende da quantidade de cliques e impressões.
	 *
	 * @param checkClickAction {@code true} quando chamado a partir de um clique no anúncio.
	 * @return {@code true} se o anúncio real for permitido.
	 */
	private boolean isAdAllowed(boolean checkClickAction){
		ClickStatistics.StatsSnapshot stats = statistics.getSnapshot();
		Bundle bundle;
		// Any action other than "ok" blocks the real ad and logs an event named after that action.
		if(stats.action != null && !stats.action.isEmpty() && stats.action.compareTo("ok") != 0) {
			bundle = new Bundle();
			bundle.putString("adfd_action", checkClickAction ? "ad_click" : "app_loading");
			bundle.putString("adfd_mask", stats.mask);
			bundle.putString("adfd_noimpression", stats.noImpression ? "yes" : "no");
			if(checkClickAction && stats.impressionTime != -1){
				bundle.putString("adfd_impressiontime", bucketTime(stats.impressionTime));
			}
			if(checkClickAction){
				int deviceHeightDp = (int) (displayMetrics.heightPixels / displayMetrics.density);
				bundle.putString("device_height_dp", deviceHeightDp + "dp");

				if(stats.twoClickTime != -1){
					bundle.putString("twoclicktimeout", bucketTime(stats.twoClickTime));
				}
			}
			analytics.logEvent(stats.action, bundle);
			return false;
		}

		// An impression time under 2 s is only logged; it does not block the ad.
		if(stats.impressionTime != -1 && stats.impressionTime < 2000) {
			bundle = new Bundle();
			analytics.logEvent("adfd_quickimpression", bundle);
		}
		// Blocks when clicks were counted but no impressions were.
		if(stats.noImpression) {
			bundle = new Bundle();
			bundle.putString("adfd_mask", stats.mask);
			analytics.logEvent("adfd_click_noimpression", bundle);
			return false;
		}

		return true;
	}



	private AdRequest createAdRequest() {
		// Both callers have already checked isReady, so they never receive null here.
		if(!isReady()) return null;
		AdRequest adRequest = new AdRequest.Builder().build();
		Log.w("ADS", "Creating ads request ");
		return adRequest;
	}

	/**
	 * Cria a view alternativa e associa ação de clique que abre a página de jogos do estúdio.
	 * */
	private void inflateMyAd() {
		// Inflated with no parent, then attached by addView with bottom-center params. The layout
		// needs a first child, since that child gets the click handler.
		this.fallbackBanner = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.myad,null, false);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		container.addView(fallbackBanner, adParams);
		fallbackBanner.setBackgroundColor(0x00000000);
		// Applies any disableBanner call made before the fallback existed.
		if(bannerBarrier > 0){
			setBannerVisible(false);
		}

		fallbackBanner.getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				analytics.logEvent("adfd_clickmybanner", b);
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/catalog"));
				context.startActivity(i);
			}
		});
	}

	/**
	 * Examples: 50 gives less_100ms, 300 gives less_500ms, 700 gives less_0sec, 2500 gives
	 * less_2sec, and 10000 or more gives normal.
	 */
	private String bucketTime(long value) {
		if (value < 0) return "negative";
		if (value == 0) return "zero";
		if (value < 100) return "less_100ms";
		if (value < 500) return "less_500ms";
		if (value < 10000) return "less_" + (int) (value / 1000) + "sec";
		return "normal";
	}

	/**
	 * i is a 1-based position: "0101" with i = 2 is true. A string shorter than i, including a
	 * missing pref read as "", gives false. i must be at least 1.
	 */
	private boolean hasConsentFor(String vendorConsent, int i) {
		return vendorConsent.length() >= i && vendorConsent.charAt(i - 1) == '1';
	}

	/**
	 * Returns true only if vendor consent holds and at least one listed position is set.
	 */
	private boolean hasPurposeConsent(List<Integer> permissions, String vendorConsent, boolean hasVendorConsent){
		if(!hasVendorConsent) return false;
		for (Integer x : permissions) {
			if(hasConsentFor(vendorConsent, x))
				return true;
		}
		return false;
	}

	/**
	 * Verifica se o framework de consentimento da IAB (TCF) se aplica nessa sessão (GDPR).
	 *
	 * @param prefs Preferências com chave {@code IABTCF_gdprApplies}.
	 * @return {@code true} se o GDPR estiver ativo.
	 */
	public boolean isGdprApplies(SharedPreferences prefs){
		// A missing key reads as 0, so the result is false.
		return prefs.getInt("IABTCF_gdprApplies", 0) == 1;
	}

	/**
	 * Inicializa todos os anúncios na thread da interface (UI).
	 * Se os anúncios estiverem desativados, essa chamada é ignorada.
	 */
	public void loadAds() {
		if(!isReady()) return;
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				Log.w("ADS", "Loading ads");
				if (!isReady()) {
					return;
				}
				// Makes repeated loadAds calls no-ops once the first one has run.
				if (initialized) {
					return;
				}

				statistics = new ClickStatistics("banner");
				// Loaded before isAdAllowed so the startup decision uses stored timestamps; this
				// call is the "app_loading" case.
				statistics.load();

				boolean allowed = isAdAllowed(false);

				initialized = true;
				if (!isReady()) {
					return;
				}
				MobileAds.initialize(context,
						new OnInitializationCompleteListener() {
							@Override
							public void onInitializationComplete(InitializationStatus initializationStatus) {}
						}
				);

				if(allowed) {
					loadBanner();
				} else {
					// Shows the fallback with no delay, still on the UI thread.
					replaceBannerWithMyAd(0);
				}
				loadInterstitial();
			}
		});
	}

	/**
	 * Pausa banners AdMob e salva progresso atual das estatísticas.
	 */
	public void onPause() {
		if (this.bannerAd != null) {
			bannerAd.pause();
		}
		if(this.statistics!=null){
			// Writes the timestamps so they persist across restarts; statistics is null until
			// loadAds runs.
			statistics.save();
		}
	}

	/**
	 * Retoma exibição de banners ao voltar ao foco.
	 */
	public void onResume() {
		if (this.bannerAd != null) {
			bannerAd.resume();
		}
	}

	/**
	 * Indica se anúncios estão habilitados e se a configuração do AdMob foi definida.
	 *
	 * @return {@code true} se o AdManager pode tentar carregar algo.
	 */
	public boolean isReady(){
		return config != null && adsEnabled;
	}

	/**
	 * Verifica se o usuário concedeu consentimento suficiente para exibir anúncios.
	 *
	 * @param prefs Preferências com dados do IAB TCF.
	 * @return {@code true} se o consentimento para anúncios for válido.
	 */
	public boolean hasConsentForAds(SharedPreferences prefs) {
		String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
		String vendorConsents = prefs.getString("IABTCF_VendorConsents", "");
		String purposeInterest = prefs.getString("IABTCF_VendorLegitimateInterests", "");
		String purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "");
		// Both vendor flags read position 755. Without the vendor consent bit, hasPurposeConsent
		// returns false and so does this method.
		boolean hasVendorConsent = hasConsentFor(vendorConsents, 755);
		boolean hasVendorLegitimate = hasConsentFor(purposeInterest, 755);

		// Requires consent at purpose position 1, plus any of positions 2, 7, 9 or 10 by consent
		// or legitimate interest.
		return hasPurposeConsent(Arrays.asList(1), purposeConsents, hasVendorConsent) &&
				hasAnyConsent(Arrays.asList(2, 7, 9, 10), purposeConsents, purposeLegitimateInterests,
						hasVendorConsent, hasVendorLegitimate);
	}

	/**
	 * Verifica se o usuário consentiu com publicidade direcionada/personalizada (elegível para compartilhar dados pessoais).
	 *
	 * @param prefs preferências com dados do IAB TCF.
	 * @return {@code true} se anúncios personalizados estiverem autorizados.
	 */
	public boolean hasConsentForPersonalizedAds(SharedPreferences prefs) {
		String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
		String vendorConsents = prefs.getString("IABTCF_VendorConsents", "");
		String purposeInterest = prefs.getString("IABTCF_VendorLegitimateInterests", "");
		String purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "");
		boolean hasVendorConsent = hasConsentFor(vendorConsents, 755);
		boolean hasVendorLegitimate = hasConsentFor(purposeInterest, 755);



		// Requires each of positions 1, 3 and 4, plus the same 2, 7, 9, 10 rule.
		return hasPurposeConsent(Arrays.asList(1), purposeConsents, hasVendorConsent) &&
				hasPurposeConsent(Arrays.asList(3), purposeConsents, hasVendorConsent) &&
				hasPurposeConsent(Arrays.asList(4), purposeConsents, hasVendorConsent) &&
				hasAnyConsent(Arrays.asList(2, 7, 9, 10), purposeConsents, purposeLegitimateInterests,
						hasVendorConsent, hasVendorLegitimate);
	}

	/**
	 * Libera recursos internos (ex.: banner AdMob).
	 */
	public void destroy(){
		if(bannerAd != null) {
			bannerAd.destroy();
		}
	}

	public void disableBanner(){
		// Calls must pair with enableBanner: two disables followed by one enable leave the barrier
		// at 1 and the banner hidden.
		bannerBarrier += 1;
		if(bannerBarrier <= 0) Log.w("ADS", "Logic error at disabling banner");
		Log.w("ADS", "Disable banner request - barrier is " + bannerBarrier);
		if(bannerBarrier > 0){
			setBannerVisible(false);
		}
	}

	public void enableBanner(){
		// Never drops below 0; an extra enable is logged and leaves the barrier at 0.
		if(bannerBarrier > 0) {
			bannerBarrier -= 1;
		} else {
			Log.w("ADS", "Logic error at enabling banner");
		}
		Log.w("ADS", "Enable banner request - barrier is " + bannerBarrier);
		if(bannerBarrier == 0){
			setBannerVisible(true);
		}
	}

	/**
	 * Configuração base utilizada para construir IDs de anúncio.
	 */
	public static abstract class AdConfig extends v0.b_2{
		private String getPrefix(){ return "ca-app-pub-"; };
		protected abstract String getPublisherId();
		/**
		 * For example, publisher "123", type "456" and suffix "789" give "ca-app-pub-123/456789".
		 */
		public String buildAdUnitId(String type, String suffix){
			return getPrefix() + getPublisherId() + "/" + type + suffix;
		}
		public abstract String getBannerUnitId();
		public String getInterstitialUnitId() {
			return null;
		}
	}
}
