/* Stand-in for the MathJax mml3jax extension: MathML is left for the WebView to render. */
if (window.MathJax && MathJax.Hub && MathJax.Hub.Queue) { MathJax.Hub.Queue(function () {}); }
