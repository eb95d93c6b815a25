// Injected when a page has loaded, unless its host is on WebViewTab's ignored list: the first play
// of each video is handed to the app. The video is paused and its sources and current position
// (in seconds) go to MediaPlaybackHandler.playFullscreen.
(function() {
  if (window.__mediaHandedOver) return;
  window.__mediaHandedOver = true;
  document.addEventListener('play', function(e) {
    var v = e.target;
    if (!v || v.tagName !== 'VIDEO' || v.__appRequested) return;
    var urls = [];
    if (v.currentSrc) urls.push(v.currentSrc);
    else if (v.src) urls.push(v.src);
    var sources = v.getElementsByTagName('source');
    for (var i = 0; i < sources.length; i++) {
      if (sources[i].src && urls.indexOf(sources[i].src) < 0) urls.push(sources[i].src);
    }
    if (urls.length === 0) return;
    v.__appRequested = true;
    v.pause();
    MediaPlaybackHandler.playFullscreen(urls, Math.floor(v.currentTime || 0));
  }, true);
})();
