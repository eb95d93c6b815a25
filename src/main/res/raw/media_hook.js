// Hooks the page's video elements: a play request is handed to the browser.
(function() {
  var videos = document.getElementsByTagName('video');
  for (var i = 0; i < videos.length; i++) {
    var video = videos[i];
    if (video.__operaHooked) continue;
    video.__operaHooked = true;
    video.addEventListener('play', function(e) {
      var v = e.target;
      var src = v.currentSrc || v.src;
      if (src) {
        v.pause();
        MediaPlaybackHandler.playFullscreen([src], Math.floor(v.duration || 0));
      }
    });
  }
})();
