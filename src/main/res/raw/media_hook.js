// The page handed a video to the app (WebViewTab.injectMediaHook): the videos it handed over stay
// paused while the app plays them.
(function() {
  var videos = document.getElementsByTagName('video');
  for (var i = 0; i < videos.length; i++) {
    if (videos[i].__appRequested) videos[i].pause();
  }
})();
