package com.velveza.aimusic.cgis;

/**
 * Names of the NAS music API: the act= values of its CGIs, the acttype= values of media_list and
 * search, the playback commands and the sort keys. Each constant's name is the value sent.
 */
public class CGIs {

	public enum ENUM_ACT {
		media_list, search, search_lyric, get_lyric, delete, revive, rank_audio, rank_audio_list, rank_list_summary,
		rand_audio_list, my_favorite, my_favorite_list, cvt_media_type_to_song, fetch_album_and_song,
		fetch_all_song_in_a_folder, get_permission_list, getgeneral, get_playback_queue, play_progress, play_next,
		play_position, add_songs, delete_songs, move_songs, rewrite, repeat_mode, shuttle_mode, volume,
		list_local_device, list_network_device, set_local_device, set_network_device
	}

	public enum ENUM_ACT_TYPE {
		all, album, artist, folder, genre, recently, recent_played, popular_played, update_click_and_last_played_time
	}

	public enum ENUM_PLAYBACK {
		play, pause, stop, next, previous
	}

	public enum ENUM_PLAYLIST_MANAGER {
		get_playlist, list_songs, playlist_create, edit_playlist_properties, delete_playlist, playlist_insert_song,
		playlist_delete_song
	}

	public enum ENUM_SEARCH_ACT_TYPE {
		all, search_all
	}

	public enum ENUM_SHARE_ACT {
		add_item
	}

	public enum ENUM_SORT {
		title, album, artist, track, genre, rank, click_counting, last_play
	}
}
