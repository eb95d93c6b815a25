// The app cannot play what the page handed over (WebViewTab.injectMediaUnhook): those videos play
// in the page again.
(function() {
  var videos = document.getElementsByTagName('video');
  for (var i = 0; i < videos.length; i++) {
    if (videos[i].__appRequested) videos[i].play();
  }
})();
