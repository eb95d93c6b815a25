// The app's player was closed (WebViewTab.reportPlaybackPosition). PLAYBACK_POSITION is replaced by
// the position reached, in seconds, or 2147483647 when the video played to its end; the videos
// handed over to the app move to that position.
(function() {
  var position = PLAYBACK_POSITION;
  var videos = document.getElementsByTagName('video');
  for (var i = 0; i < videos.length; i++) {
    var video = videos[i];
    if (!video.__appRequested) continue;
    if (position >= 2147483647) {
      video.currentTime = video.duration || 0;
    } else {
      video.currentTime = position;
    }
  }
})();
