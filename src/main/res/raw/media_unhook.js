// Undoes media_hook: the hooked videos play in the page again.
(function() {
  var videos = document.getElementsByTagName('video');
  for (var i = 0; i < videos.length; i++) {
    videos[i].__operaHooked = false;
  }
})();
