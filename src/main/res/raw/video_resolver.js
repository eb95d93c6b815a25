// Collects the page's video URLs and hands them to VideoFiddlerAPI.urls, separated by '|'.
(function() {
  var urls = [];
  var videos = document.getElementsByTagName('video');
  for (var i = 0; i < videos.length; i++) {
    var v = videos[i];
    if (v.currentSrc) urls.push(v.currentSrc);
    else if (v.src) urls.push(v.src);
    var sources = v.getElementsByTagName('source');
    for (var j = 0; j < sources.length; j++) {
      if (sources[j].src) urls.push(sources[j].src);
    }
  }
  VideoFiddlerAPI.urls(urls.join('|'));
})();
