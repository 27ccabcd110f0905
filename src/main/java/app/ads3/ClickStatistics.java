package app.ads3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Vector;

/**
 * Armazena e gerencia as informações relacionadas a cliques, impressões e tempos de exibição do anúncio.
 * <p>
 * A classe mantém timestamps de interações, conta eventos e calcula indicadores
 * (ações/masks, tempos entre eventos). A persistência em Preferences usa chaves por
 * timestamp e um capacity.
 */
public class ClickStatistics {
	/**
	 * Thirty days is 2,592,000,000 ms, which is past the int limit, hence the long literal. The
	 * month bucket in getSnapshot uses the same span, so pruned entries would never have counted.
	 */
	private static final long PRUNE_FREQUENCY_MILLIS = 30L * 24 * 60 * 60 * 1000;
	/**
	 * Only this list and the id are persisted. The counters and last-event times start at zero in
	 * every new instance.
	 */
	private Vector<Long> timestamps;
	private int clickCount;
	private int impressionCount;
	private long lastClickTime;
	private long lastImpressionTime;
	/**
	 * The order matches the snapshot counters: minute, hour, day, 30 days.
	 */
	public int[] thresholds = new int[] {2, 5, 7, 50};
	private long statisticsId = -1;
	private String statsName;
	private final boolean enabled;

	/**
	 * Contrutor simples.
	 * @param statsName Identificador.
	 */
	public ClickStatistics(String statsName) {
		enabled = false;
		this.timestamps = new Vector<>();
		this.clickCount = 0;
		this.impressionCount = 0;
		this.lastClickTime = 0;
		this.lastImpressionTime = 0;
		this.statsName = statsName;
	}

	/**
	 * The result is at least 100, so it never equals the -1 "no id" sentinel.
	 */
	private long generateId(){
		return (long)(Math.random() * (Long.MAX_VALUE - 100)) + 100;
	}

	/**
	 * Incrementa o contador e guarda o momento atual.
	 */
	public void recordImpression() {
		impressionCount++;
		lastImpressionTime = TimeUtils.millis();
	}

	/**
	 * Adiciona o tempo atual como novo timestamp, conta o evento e salva.
	 */
	public void recordClick() {
		long currentTime = TimeUtils.millis();
		// Unlike recordImpression, this writes to Preferences immediately.
		timestamps.add(currentTime);
		lastClickTime = currentTime;
		clickCount++;
		save();
	}

	/**
	 * Carrega da Gdx.Preferences as timestamps já armazenadas.
	 * O número de entradas vem de 'capacity'; cada chave segue 'timestamp' + index.
	 * Se não houver ID persistido, um novo é gerado.
	 */
	public void load() {
		Preferences pref = Gdx.app.getPreferences("Statistics_" + statsName);
		// A missing key reads as 0, so a first run loads nothing. Reading stops at the first
		// absent or non-positive entry.
		int capacity = pref.getInteger("capacity");
		for(int i=0; i<capacity; i++) {
			long tstamp = pref.getLong("timestamp" + i, -1);
			if (tstamp > 0) {
				timestamps.add(tstamp);
			} else { // todas as chaves anteriores devem ser válidas ou não tem dados
				break;
			}
		}

		statisticsId = pref.getLong("id", -1L);
		if(statisticsId == -1)
			statisticsId = generateId();

		pruneOldTimestamps();
	}

	/**
	 * Remove timestamps com idade superior ao PRUNE_FREQUENCY_MILLIS (30 dias).
	 */
	public void pruneOldTimestamps() {
		long currentTime = TimeUtils.millis();
		// Walks backwards so that a removal does not shift entries still to be visited.
		for(int i=timestamps.size()-1; i>-1; i--) {
			long timestamp = timestamps.elementAt(i);
			if (currentTime - timestamp > PRUNE_FREQUENCY_MILLIS) {
				timestamps.remove(timestamp);
			}
		}
	}

	/**
	 * Persiste timestamps atuais e capacidade em Gdx.Preferences.
	 * Sempre chama pruneOldTimestamps() antes de salvar.
	 */
	public void save(){
		// Pruning first keeps "capacity" equal to the number of keys written; leftover higher keys
		// are ignored by load. Before load(), the id is -1 and is not written.
		pruneOldTimestamps();
		Preferences pref = Gdx.app.getPreferences("Statistics_" + statsName);
		for(int i=0; i<timestamps.size(); i++) {
			long tstamp = timestamps.elementAt(i);
			pref.putLong("timestamp" + i, tstamp);
		}
		pref.putInteger("capacity", timestamps.size());
		if(statisticsId != -1)
			pref.putLong("id", statisticsId);
		pref.flush();
	}

	/**
	 * Classe interna que encapsula todos os indicadores relevantes para decisões de anúncio.
	 * Todos os campos são públicos para facilitar consumo direto.
	 */


	public class StatsSnapshot {
		public String action;
		public String mask;
		public boolean noImpression;
		public long impressionTime;

		public long twoClickTime;

		public StatsSnapshot(String action, String mask, boolean noImpression, long impressionTime, long twoClickTime) {
			this.action = action;
			this.mask = mask;
			this.noImpression = noImpression;
			this.impressionTime = impressionTime;
			this.twoClickTime = twoClickTime;
		}
	}

	/**
	 * Analisa os dados atuais e retorna um snapshot completo das métricas necessárias para
	 * decidir se o usuário pode interagir com o anúncio.
	 *
	 * Regras:
	 * - countMin >= thresholds[0]: ocorre 2 cliques em 1 min
	 * - countHour >= thresholds[1]: ocorre 5 cliques em 1 hora
	 * - countDay  >= thresholds[2]: ocorre 7 cliques em 24 horas
	 * - countMoth >= thresholds[3]: ocorre 50 cliques em 30 dias
	 *
	 * @return StatsSnapshot preenchido com métricas atuais.
	 */
	public StatsSnapshot getSnapshot() {
		int[] counters = new int[4]; // [minutes, hours, days, months]

		long currentTime = TimeUtils.millis();

		// The buckets nest: an entry 30 s old counts in all four, while one 2 h old counts only in
		// day and month.
		for(int i=timestamps.size()-1; i>-1; i--) {
			long timestamp = timestamps.elementAt(i);
			long timeDiff = currentTime - timestamp;

			if (timeDiff < 60 * 1000) {
				counters[0] += 1;
				counters[1] += 1;
				counters[2] += 1;
				counters[3] += 1;
			} else if (timeDiff < 60 * 60 * 1000) {
				counters[1] += 1;
				counters[2] += 1;
				counters[3] += 1;
			} else if (timeDiff < 24 * 60 * 60 * 1000) {
				counters[2] += 1;
				counters[3] += 1;
			} else if (timeDiff < PRUNE_FREQUENCY_MILLIS) {
				counters[3] += 1;
			}
		}

		String action = "ok";
		// min
		if (counters[0] >= thresholds[0]) {
			action = "adfd_click_min";
		} else if (counters[1] >= thresholds[1]) {
			action = "adfd_click_hour";
		} else if (counters[2] >= thresholds[2]) {
			action = "adfd_click_day";
		} else if (counters[3] >= thresholds[3]) {
			action = "adfd_click_month";
		}

		String mask = "";
		for(int i=0; i< 4; i++)
			mask += (counters[i] + "_");
		// Drops the trailing underscore: counters {1,3,4,10} give "1_3_4_10".
		mask = mask.substring(0, mask.length()-1);

		boolean noImpression = clickCount != 0 && impressionCount == 0;
		long impressionTime = -1;
		// Stays -1 unless both times were recorded since this instance was created.
		if(lastImpressionTime != 0 && lastClickTime != 0){
			impressionTime = lastClickTime - lastImpressionTime;
		}
		long twoClickTime = -1;
		if(timestamps.size() > 1){
			// This is the gap between the last two list entries; it is -1 with fewer than two.
			twoClickTime = timestamps.lastElement() - timestamps.elementAt(timestamps.size() - 2);
		}

		return new StatsSnapshot(action, mask, noImpression, impressionTime, twoClickTime);
	}
}
