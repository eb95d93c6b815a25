// PLAYBACK_POSITION is replaced by the position in seconds before the script runs.
(function() {
  var position = PLAYBACK_POSITION;
  var videos = document.getElementsByTagName('video');
  for (var i = 0; i < videos.length; i++) {
    var video = videos[i];
    if (position >= 2147483647) {
      video.currentTime = video.duration || 0;
    } else {
      video.currentTime = position;
    }
  }
})();
