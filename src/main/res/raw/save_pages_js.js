// Defines savedPages.getHTML() and savedPages.getResourceList(); XmlArchivePageSaver appends the
// calls that hand the results to JsSavedPages.
var savedPages = {
  getHTML: function() {
    return document.documentElement.outerHTML;
  },
  getResourceList: function() {
    var list = [];
    var images = document.images;
    for (var i = 0; i < images.length; i++) {
      if (images[i].src) list.push(images[i].src);
    }
    var links = document.getElementsByTagName('link');
    for (var j = 0; j < links.length; j++) {
      if (links[j].rel === 'stylesheet' && links[j].href) list.push(links[j].href);
    }
    return JSON.stringify(list);
  }
};
