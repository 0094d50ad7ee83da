/*
 * Plays notification sounds either from bundled clips loaded into one shared SoundPool or from a
 * ringtone URI played by MediaPlayer on a background thread. initialize creates the pool once and
 * stores the load IDs in the public static ID fields, which callers pass back to play. play picks
 * the ringtone path when a non-empty URI is given and the pool path otherwise. Shared state (pool,
 * ringtone map, active players list) is guarded by _syncRoot; a newly starting ringtone first
 * stops every player still in the active list, so ringtones do not overlap.
 */
package am.rocket.driver.taxi.driver.utils;

import am.rocket.driver.R;
import am.rocket.driver.common.utils.CxLog;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Sounds
{
    /**
     * Sample IDs returned by SoundPool.load in initialize; they stay 0 until then and are only
     * meaningful for the pool that created them.
     */
    public static int ID_connection_established;
    public static int ID_connection_lost;

    public static int ID_message_new;

    public static int ID_order_assigned;
    public static int ID_order_closed;
    public static int ID_order_planned;
    public static int ID_order_new;
    public static int ID_changed_order_delivery;
    public static int ID_changed_order_destination;
    public static int ID_changed_order_delivery_time;
    public static int ID_order_for_reserve;
    public static int ID_order_hot;

    private static HashMap<String, MediaPlayer> _ringtones;
    /**
     * Ringtone players currently playing; touched only under _syncRoot, added when a task starts
     * and removed when it finishes.
     */
    private static List<MediaPlayer> _activePlayers;
    /**
     * A cached pool gives each ringtone its own thread, so the blocking prepare and sleep in a
     * task do not hold up the caller or other ringtones.
     */
    private static final Executor _ringtoneExecutor = Executors.newCachedThreadPool();


    private static Context _context;

    private static SoundPool soundPool;

    private static final Object _syncRoot = new Object();

    /**
     * Safe to call repeatedly: clips are loaded only when no pool exists, while the context is
     * replaced on every call, outside the lock.
     */
    public static void initialize(Context context)
    {
        _context = context;

        CxLog.d(30, "SoundManager.initialize: Before sync");
        synchronized (_syncRoot)
        {
            CxLog.d(30, "SoundManager.initialize: Inside sync");
            if (soundPool == null)
            {
                // Up to 10 simultaneous streams on the ring stream; the last argument is the
                // sample-rate quality, where 0 is the default.
                soundPool = new SoundPool(10, AudioManager.STREAM_RING, 0);
                _ringtones = new HashMap<String, MediaPlayer>();
                _activePlayers = new ArrayList<MediaPlayer>();
                CxLog.d(10, "SoundManager.initialize: SoundPool created");

                ID_connection_established = soundPool.load(context, R.raw.connection_established, 1);
                ID_connection_lost = soundPool.load(context, R.raw.connection_lost, 1);
                ID_message_new = soundPool.load(context, R.raw.message_new, 1);

                ID_order_assigned = soundPool.load(context, R.raw.order_assigned, 1);
                ID_order_closed = soundPool.load(context, R.raw.order_closed, 1);
                ID_order_planned = soundPool.load(context, R.raw.order_planned, 1);
                ID_order_new = soundPool.load(context, R.raw.order_new_xylophone, 1);
                ID_changed_order_delivery = soundPool.load(context, R.raw.changed_delivery, 1);
                ID_changed_order_destination = soundPool.load(context, R.raw.changed_destination, 1);
                ID_changed_order_delivery_time = soundPool.load(context, R.raw.changed_delivery_time, 1);
                ID_order_for_reserve = soundPool.load(context, R.raw.order_for_reserve, 1);
                ID_order_hot = soundPool.load(context, R.raw.order_hot, 1);

                CxLog.d(10, "SoundManager.initialize: Media loaded:");
                CxLog.d(10, "ID_connection_established: " + ID_connection_established);
                CxLog.d(10, "ID_connection_lost: " + ID_connection_lost);
                CxLog.d(10, "ID_message_new: " + ID_message_new);
                CxLog.d(10, "ID_order_assigned: " + ID_order_assigned);
                CxLog.d(10, "ID_order_closed: " + ID_order_closed);
                CxLog.d(10, "ID_order_planned: " + ID_order_planned);
                CxLog.d(10, "ID_order_new: " + ID_order_new);
                CxLog.d(10, "ID_changed_order_delivery: " + ID_changed_order_delivery);
                CxLog.d(10, "ID_changed_order_destination: " + ID_changed_order_destination);
                CxLog.d(10, "ID_changed_order_delivery_time: " + ID_changed_order_delivery_time);
                CxLog.d(10, "ID_order_for_reserve: " + ID_order_for_reserve);
                CxLog.d(10, "ID_order_hot: " + ID_order_hot);

            }
            else
            {
                CxLog.d(10, "SoundManager.initialize: SoundPool already exists");
            }

            // Only logs the current and maximum media volume; a failure here is logged and does
            // not affect initialization.
            try
            {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                CxLog.d(10, "SoundManager.initialize: Volume index is {0} of {1}", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            }
            catch (Throwable ex)
            {
                CxLog.d(10, ex, "Unable to get sound pool volume index");
            }
        }
    }

    /**
     * The pool field is nulled even if release throws, so a later initialize builds a new pool and
     * reloads all clips.
     */
    public static void deinitialize()
    {
        CxLog.d(30, "SoundManager.deinitialize: Before sync");
        synchronized (_syncRoot)
        {
            if (soundPool != null)
            {
                CxLog.d(30, "SoundManager.deinitialize: Inside sync");
                try
                {
                    soundPool.release();
                }
                finally
                {
                    soundPool = null;
                }
                CxLog.d(10, "SoundManager deinitialized");
            }

            if(_ringtones != null){
                for(MediaPlayer mediaPlayer : _ringtones.values()) {
                    try {
                        mediaPlayer.release();
                    } catch (Exception ex) {
                        CxLog.w(ex, "Error while MediaPlayer release");
                    }
                }
            }

        }
    }

    /**
     * Returns true when playback was started or handed off: a ringtone request returns true as
     * soon as the task is queued, before its outcome is known.
     */
    public static boolean play(int soundID, String ringtoneURI)
    {
        try
        {
            if (ringtoneURI != null && ringtoneURI.length() > 0)
            {
                // _ringtones is non-null only after initialize, so this refuses ringtones before
                // the first initialize.
                if (_context == null || _ringtones == null) return false;
                playRingtone(ringtoneURI);
                return true;
            }
            else
            {
                CxLog.d(30, "SoundManager.play: Before sync");
                synchronized (_syncRoot)
                {
                    CxLog.d(10, "SoundManager.play: Start ID=" + soundID);
                    if (soundPool != null)
                    {
                        // Left and right volume 0.9, priority 1, loop 0 (play once), rate 1.0;
                        // SoundPool returns stream ID 0 when playback could not start.
                        int streamID = soundPool.play(soundID, 0.9F, 0.9F, 1, 0, 1.0F);
                        if (streamID != 0)
                        {
                            return true;
                        }
                        else
                        {
                            CxLog.w("SoundManager.play: Unable to play sound with ID=" + soundID);
                            return false;
                        }
                    }
                    else
                    {
                        // No pool means initialize was not called or deinitialize has run; the
                        // sound is skipped and false returned.
                        CxLog.d(20, "SoundManager.play: Finish ID=" + soundID);
                        return false;
                    }
                }
            }
        }
        catch (Throwable ex)
        {
            CxLog.w(ex, "SoundManager: Error while playing sound with ID=" + soundID);
            return false;
        }
    }

    private static void playRingtone(String ringtoneURI) {
        _ringtoneExecutor.execute(new PlayRingtoneTask(ringtoneURI));
    }

    /**
     * Plays one ringtone URI to completion on an executor thread: prepare, stop others, start,
     * wait, stop, release.
     */
    static class PlayRingtoneTask implements Runnable
    {
        public PlayRingtoneTask(String ringtoneURI){
            _ringtoneURI = ringtoneURI;
        }

        private final String _ringtoneURI;

        @Override
        public void run() {
            final Uri uri;
            try
            {
                // An unparsable URI only logs and ends the task; nothing is registered or needs
                // releasing.
                uri = Uri.parse(_ringtoneURI);
            }
            catch (Exception ex)
            {
                CxLog.w(ex, "Invalid ringtone URI: " + _ringtoneURI);
                return;
            }

            try
            {
                MediaPlayer mp = new MediaPlayer();
                mp.setLooping(false);
                mp.setAudioStreamType(AudioManager.STREAM_RING);

                mp.setDataSource(_context, uri);

                // Synchronous prepare blocks this worker thread until the source is ready; errors
                // land in the outer catch and are logged.
                mp.prepare();

                //  Чтобы при отсутствии длительности в качестве воспроизведения был 5 сек
                final int toneDuration = Math.max(Math.min(1000, mp.getDuration()), 5000);

                mp.setLooping(false);
                // Done just before start so whichever ringtone starts last is the only one heard.
                stopActivePlayers();
                mp.start();

                // Registered after start so a later ringtone's stopActivePlayers can stop this
                // one.
                synchronized (_syncRoot) {
                    _activePlayers.add(mp);
                }

                try {
                    // The thread holds the player for the whole wait; an interrupt ends the wait
                    // early and the player is stopped at once.
                    Thread.sleep(toneDuration + 50);
                } catch (InterruptedException ex) {
                    // Пока просто игнорируем
                }

                // Stopping may already have happened if a newer ringtone stopped this player, in
                // which case isPlaying is false and nothing is done.
                stopPlayer(mp);

                synchronized (_syncRoot) {
                    _activePlayers.remove(mp);
                }
                try {
                    mp.release();
                } catch (Exception ex) {
                    CxLog.w("Unable to release MediaPlayer for ringtone:" + _ringtoneURI);
                }

            } catch (Exception ex) {
                CxLog.w(ex, "Unable to play ringtone: " + _ringtoneURI);
            }
        }

        /**
         * Copies and clears the list under the lock, then stops players outside it so MediaPlayer
         * calls do not hold _syncRoot; stopped players are still released by their own tasks.
         */
        private  void stopActivePlayers() {
            MediaPlayer[] players = null;
            synchronized (_syncRoot) {
                if(!_activePlayers.isEmpty()) {
                    players = _activePlayers.toArray(new MediaPlayer[_activePlayers.size()]);
                }
                _activePlayers.clear();
            }
            if(players != null){
                for(MediaPlayer mp : players) {
                    stopPlayer(mp);
                }
            }
        }

        /**
         * Errors are only logged, so one faulty player never blocks stopping the rest.
         */
        private  void stopPlayer(MediaPlayer mp){
            try {
                if(mp.isPlaying()) {
                    mp.stop();
                }
            } catch (Exception ex) {
                CxLog.w("Unable to stop MediaPlayer for ringtone:" + _ringtoneURI);
            }
        }
    }
}
