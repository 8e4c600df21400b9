// The region split page: shows the region from Android.jsGetRegion(), the user drags a cut line
// across it, and split() returns the parts as a FeatureCollection.
(function () {
    'use strict';
    var C = window.MapCore, NS = 'http://www.w3.org/2000/svg', svg = document.getElementById('rs');
    var feature = JSON.parse(window.Android.jsGetRegion());
    var shapes = document.createElementNS(NS, 'g'), line = document.createElementNS(NS, 'line');
    var fills = ['#f4c05b', '#7fb8e6', '#b3d98c'], a = null, b = null, fit, shown = null;
    svg.appendChild(shapes);
    svg.appendChild(line);
    line.setAttribute('stroke', '#d00');
    line.setAttribute('stroke-width', 3);
    line.setAttribute('stroke-dasharray', '8 5');

    function pathD(g) {
        return C.polys(g).map(function (p) {
            return p.map(function (r) {
                return 'M' + r.map(function (c) { return fit.x(c[0]) + ',' + fit.y(c[1]); }).join('L') + 'Z';
            }).join('');
        }).join('');
    }

    function show(features) {
        shown = features;
        shapes.textContent = '';
        features.forEach(function (f, i) {
            var p = document.createElementNS(NS, 'path');
            p.setAttribute('d', pathD(f.geometry));
            p.setAttribute('fill', fills[i % fills.length]);
            p.setAttribute('fill-rule', 'evenodd');
            p.setAttribute('stroke', '#333');
            shapes.appendChild(p);
        });
    }

    // Fits the region into the window with a margin (equirectangular, latitude up).
    function layout() {
        var bb = C.bbox(feature.geometry), W = svg.clientWidth || innerWidth, H = svg.clientHeight || innerHeight;
        var k = Math.min(W * 0.8 / Math.max(bb[2] - bb[0], 1e-9), H * 0.8 / Math.max(bb[3] - bb[1], 1e-9));
        var ox = W / 2 - (bb[0] + bb[2]) / 2 * k, oy = H / 2 + (bb[1] + bb[3]) / 2 * k;
        fit = {x: function (x) { return ox + x * k; }, y: function (y) { return oy - y * k; },
            lon: function (x) { return (x - ox) / k; }, lat: function (y) { return (oy - y) / k; }};
        show(shown || [feature]);
        drawLine();
    }

    function drawLine() {
        line.style.display = a && b ? '' : 'none';
        if (!a || !b) return;
        line.setAttribute('x1', fit.x(a[0]));
        line.setAttribute('y1', fit.y(a[1]));
        line.setAttribute('x2', fit.x(b[0]));
        line.setAttribute('y2', fit.y(b[1]));
    }

    function at(e) {
        var r = svg.getBoundingClientRect();
        return [fit.lon(e.clientX - r.left), fit.lat(e.clientY - r.top)];
    }

    var drawing = false;
    svg.addEventListener('pointerdown', function (e) {
        try { svg.setPointerCapture(e.pointerId); } catch (x) { /* keeps drawing without capture */ }
        drawing = true;
        a = at(e);
        b = null;
        show([feature]);
        drawLine();
    });
    svg.addEventListener('pointermove', function (e) {
        if (!drawing) return;
        b = at(e);
        drawLine();
    });
    svg.addEventListener('pointerup', function () { drawing = false; });
    addEventListener('resize', layout);
    layout();

    // Called by the split screen's Draw button; one feature back means the line cut nothing.
    window.split = function () {
        var out = a && b ? C.splitFeature(feature, a, b) : {type: 'FeatureCollection', features: [feature]};
        show(out.features);
        return out;
    };
})();
